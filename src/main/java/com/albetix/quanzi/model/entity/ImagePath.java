/*
 * Holds one image's local and server-side locations plus an integer type; all three are set only
 * through the constructors and read back through getters.
 */
package com.albetix.quanzi.model.entity;

public class ImagePath {
	
	/**
	 * 本地存放的uri
	 */
	private String localPath;
	/**
	 * 服务器端的uri
	 */
	private String remotePath;
	
	private int type;
	
	public ImagePath (String localPath, String remotePath) {
		this.localPath = localPath;
		this.remotePath = remotePath;
	}

	/**
	 * Delegates to the two-argument constructor, which leaves type at 0, and then sets type.
	 */
	public ImagePath(String localPath, String remotePath, int type) {
		this(localPath, remotePath);
		this.type = type;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getRemotePath() {
		return remotePath;
	}
	
	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return "ObjImage{" +
				"localPath='" + localPath + '\'' +
				", remotePath='" + remotePath + '\'' +
				", type=" + type +
				'}';
	}
}

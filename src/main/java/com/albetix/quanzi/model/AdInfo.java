package com.albetix.quanzi.model;

/**
 * The splash ad: image and the link it opens.
 */
public class AdInfo {

    private String imgUrl;
    private String targetUrl;

    public AdInfo(String imgUrl, String targetUrl) {
        this.imgUrl = imgUrl;
        this.targetUrl = targetUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}

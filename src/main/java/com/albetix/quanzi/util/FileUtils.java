/*
 * Helpers for files and the app package: build a timestamped photo path, open a file in another
 * app by its extension, empty the tmp folder under AppConstants.defaultFolder, and read the app's
 * version. openFile picks a MIME type from the extension and hands most types to buildViewIntent.
 * Office formats go through buildDocIntent, which may show a tips dialog and return null instead,
 * in which case nothing is started. getVersionName and getVersionCode share getPackageInfo.
 */
package com.albetix.quanzi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.dialog.DialogType;
import com.albetix.quanzi.fragment.MyDialogForTips;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

	private static int[] flags = new int[4];
	static {
		flags[0] = 0;
		flags[1] = 0;
		flags[2] = 0;
		flags[3] = 0;
	}

	/**
	 * Returns a path for a new JPEG named from the current time to the second, without creating
	 * the file itself; a call at 14:05:09 yields Picture_<yyyyMMdd>_140509.jpg, so two calls in
	 * the same second get the same path.
	 */
	public static File newPictureFile() {

		File mediaStorageDir = null;
		// Public Pictures storage is used when external storage is mounted or is built in (not
		// removable); otherwise the internal cache folder takes its place.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"ExampleApp");

			// The folder is created only when missing. If mkdirs fails, the path moves to
			// ExampleApp under the external cache, which is also created here.
			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					mediaStorageDir = new File(BasicApplication.getAppContext()
							.getExternalCacheDir(), "ExampleApp");
					mediaStorageDir.mkdirs();
					Logger.debug("debugUpload",
							mediaStorageDir.getAbsolutePath());
				}
			}
		} else {
			mediaStorageDir = BasicApplication.getAppContext().getCacheDir();
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String path = mediaStorageDir.getPath() + File.separator + "Picture_"
				+ timeStamp + ".jpg";
		Logger.debug("debugUpload", "CameraImgPath: " + path);
		return new File(path);
	}

	/**
	 * Extension matching is exact and case-sensitive, so "JPG" or any unlisted extension reaches
	 * the final else and returns without starting anything.
	 */
	public static void openFile(Activity activity, String filePath) {
		File file = new File(filePath);

		// extension after the last dot, or the whole path if there is no dot
		int dotPosition = -1;
		int dotIndex = 1;
		// Scans from the last character backwards; for "a/b.pdf" (length 7), dotIndex 4 hits the
		// dot at index 3, so end becomes "pdf".
		while (dotIndex <= filePath.length()) {
			if (filePath.charAt(filePath.length() - dotIndex) == '.') {
				dotPosition = filePath.length() - dotIndex;
				break;
			}
			dotIndex++;
		}
		String end = filePath.substring(dotPosition + 1, filePath.length());
		Intent intent = null;

		if (end.equals("jpg") || end.equals("jpeg") || end.equals("tif")
				|| end.equals("gif") || end.equals("bmp") || end.equals("png")
				|| end.equals("ico")) {
			intent = buildViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, file,
					"image/*");
		} else if (end.equals("mp3") || end.equals("wma") || end.equals("ram")
				|| end.equals("flac") || end.equals("wav") || end.equals("cue")
				|| end.equals("mid") || end.equals("midi") || end.equals("m3u")
				|| end.equals("ape") || end.equals("amr")) {
			// Audio and video use FLAG_ACTIVITY_CLEAR_TOP rather than NEW_TASK and also carry the
			// extras oneshot and configchange, both set to 0.
			intent = buildViewIntent(Intent.FLAG_ACTIVITY_CLEAR_TOP, file,
					"audio/*");
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
		} else if (end.equals("mp4") || end.equals("wmv") || end.equals("3gp")
				|| end.equals("mpg") || end.equals("mpeg") || end.equals("avi")
				|| end.equals("rm") || end.equals("rmvb") || end.equals("f4v")
				|| end.equals("flv") || end.equals("mkv") || end.equals("mov")
				|| end.equals("f4v") || end.equals("swf")) {
			intent = buildViewIntent(Intent.FLAG_ACTIVITY_CLEAR_TOP, file,
					"video/*");
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
		} else if (end.equals("zip")) {
			intent = buildViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, file,
					"application/zip");
		} else if (end.equals("rar")) {
			intent = buildViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, file,
					"application/rar");
		} else if (end.equals("7z")) {
			intent = buildViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, file,
					"application/7z");
		} else if (end.equals("txt")) {
			intent = buildViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, file,
					"text/plain");
		} else if (end.equals("chm") || end.equals("CHM")) {
			intent = buildViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, file,
					"text/*");
		} else if (end.equals("html")) {
			// Only this branch skips buildViewIntent: it builds a content URI from the raw path
			// and adds no category or flags.
			intent = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.parse(file.toString());
			// ex:
			// "content://com.android.htmlfileprovider/sdcard/index.html"
			data = data.buildUpon()
					.encodedAuthority("com.android.htmlfileprovider")
					.scheme("content").encodedPath(file.toString()).build();
			intent.setDataAndType(data, "text/html");
		} else if (end.equals("pdf")) {
			intent = buildViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, file,
					"application/pdf");
		} else if (end.equals("apk")) {
			intent = buildViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, file,
					"application/vnd.android.package-archive");
		} else if (end.equals("doc") || end.equals("docx")) {
			intent = buildDocIntent(activity, Intent.FLAG_ACTIVITY_NEW_TASK,
					file, "application/msword");
		} else if (end.equals("xls") || end.equals("xlsx")) {
			intent = buildDocIntent(activity, Intent.FLAG_ACTIVITY_NEW_TASK,
					file, "application/vnd.ms-excel");
		} else if (end.equals("ppt") || end.equals("pptx")) {
			intent = buildDocIntent(activity, Intent.FLAG_ACTIVITY_NEW_TASK,
					file, "application/vnd.ms-powerpoint");
		} else {
			return;
		}
		// intent is null here only when buildDocIntent showed the tips dialog instead of building
		// one.
		if (intent != null) {
			try {
				// Failures, such as ActivityNotFoundException when no installed app handles the
				// type, are printed and swallowed.
				activity.startActivity(intent);
			} catch (Exception e) {
				System.out.print(e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private static Intent buildViewIntent(int flags, File file,
			String filePrintFormat) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(flags);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, filePrintFormat);
		return intent;
	}

	/**
	 * Builds the same VIEW intent as buildViewIntent only when MarketUtils.isInstalled returns
	 * true for "wps"; otherwise it shows a single-button tips dialog and returns null.
	 */
	private static Intent buildDocIntent(Activity activity, int flags,
			File file, String filePrintFormat) {
		Intent intent = null;
		Boolean install_wps = MarketUtils.isInstalled(
				activity.getApplication(), "wps");
		if (install_wps) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(flags);
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, filePrintFormat);
		} else {
			boolean localBool = false;
			MyDialogForTips dialog = null;
			if (!localBool) {
				dialog = MyDialogForTips.newInstance(
						activity.getString(R.string.tips_to_user),
						DialogType.Single);
			}
			// The tag check keeps a second dialog from stacking on one already showing under
			// "tipsDialog".
			if (activity.getFragmentManager().findFragmentByTag("tipsDialog") == null) {
				dialog.show(activity.getFragmentManager(), "tipsDialog");
			}
		}

		return intent;
	}

	/**
	 * Deletes only plain files directly inside defaultFolder/tmp. Subfolders and their contents stay,
	 * and failed deletions are only logged.
	 */
	public static void clearTmpDir() {
		String tmpPath = AppConstants.defaultFolder + File.separator + "tmp";
		File tmpFlie = new File(tmpPath);
		if (tmpFlie != null) {
			if (tmpFlie.isDirectory()) {
				File[] files = tmpFlie.listFiles();
				if (files != null && files.length != 0) {
					for (File file : files) {
						if (!file.isDirectory()) {
							if (!file.delete()) {
								Logger.debug("UtFile_getFileInfos",
										file.getAbsolutePath());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Unlike clearTmpDir, this skips when defaultFolder is null and deletes every entry, folders
	 * included. Delete results are ignored.
	 */
	public static void purgeTmpFiles() {
		if (AppConstants.defaultFolder != null) {
			String tmpPath = AppConstants.defaultFolder + File.separator + "tmp";
			File tmpFlie = new File(tmpPath);
			if (tmpFlie != null) {
				if (tmpFlie.isDirectory()) {
					File[] files = tmpFlie.listFiles();
					Logger.debug("debug", "files.length: " + files.length);
					if (files.length > 0) {
						for (File file : files) {
							Logger.debug("debug", file.getAbsolutePath());
							// File.delete removes a folder only when it is empty, so a subfolder
							// that still holds files stays in place.
							file.delete();
						}
					}
				}
			}
		}
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Looks up this app's own package; if the lookup throws, the trace is printed and null goes
	 * back to the caller.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}

}

/*
 * Global settings held as public static fields that any class can read or change at runtime, so
 * their values are shared app-wide rather than per screen. Most start with defaults that other
 * code overwrites, for example the screen size fields start at 0 and scaleRatio starts at 1.
 */
package com.albetix.quanzi;

import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.DeviceUtil;

public class AppConstants {

	/**
	 * Built once, when the class first loads, from a fixed prefix plus a device id, so
	 * BasicApplication must already hold a context the first time any field here is touched.
	 */
	public static final String appIdentifier =
			"App_Android_Apphost_2.1.0_xiaomi"
					+ "/idfa=" + DeviceUtil.getUniqueId(BasicApplication.getAppContext());
	public static int lastPageCount = 0;
	public static String hotTribeKey = "hot_tribe";
	public static String albetixFolder = "";
	public static String cgiKeyUrl = "http://www.apphost.example/tools/cgiKey";
	public static String portVersion = "1000";
	public static int memoryCacheSize = 12000;
	public static boolean reloadDaily = false;
	public static String defaultFolder = "";
	public static String splashImagePath = "";
	public static int pageNum = 3;
	public static int totalNum = 15;
	public static int hotTotal = 0;
	public static int totalCount = 0;
	public static int historyItemHeight = 0;

	public static String[] imStatuses = {"WANT_IM", "IMING", "IMED"};
	public static String userHeaderKey = "key_user_header";

	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static float scaleRatio = 1f;

	public static int maxTextLength = 15;
}

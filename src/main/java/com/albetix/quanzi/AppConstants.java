package com.albetix.quanzi;

import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.DeviceUtil;

public class AppConstants {

	public static final String appIdentifier =
			"App_Android_Apphost_2.1.0_xiaomi"
					+ "/idfa=" + DeviceUtil.getUniqueId(BasicApplication.getAppContext());
	public static int pageIndex = 0;
	public static String hotTribeKey = "hot_tribe";
	public static String placeholder = "";
	public static String cgiKeyUrl = "http://www.apphost.example/tools/cgiKey";
	public static String defaultCode = "1000";
	public static int timeoutMillis = 12000;
	public static boolean enabled = false;
	public static String cachedName = "";
	public static String cachedId = "";
	public static int maxRetryCount = 3;
	public static int maxItemCount = 15;
	public static int loadingState = 0;
	public static int totalCount = 0;
	public static int selectedIndex = 0;

	public static String[] imStatuses = {"WANT_IM", "IMING", "IMED"};
	public static String userHeaderKey = "key_user_header";

	public static int versionCode = 0;
	public static int buildNumber = 0;
	public static float scaleRatio = 1f;

	public static int maxTextLength = 15;
}

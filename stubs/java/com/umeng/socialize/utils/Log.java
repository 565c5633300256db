// Stand-in for the Umeng share SDK's Log (not served by any registry): writes to the Android log.
package com.umeng.socialize.utils;

public class Log {
    public static void i(String msg) {
        android.util.Log.i("umengsocial", msg);
    }
}

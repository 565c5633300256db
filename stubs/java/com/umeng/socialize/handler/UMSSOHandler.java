// Stand-in for the Umeng share SDK's UMSSOHandler (not served by any registry): base of the platform handlers.
package com.umeng.socialize.handler;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;

public class UMSSOHandler {
    public void onCreate(Context context, PlatformConfig.Platform platform) {
    }
}

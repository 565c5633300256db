// Stand-in for the Umeng share SDK's UMShareAPI (not served by any registry): hands out the Sina handler, receives no results.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.SinaSsoHandler;
import com.umeng.socialize.handler.UMSSOHandler;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public UMSSOHandler getHandler(SHARE_MEDIA media) {
        return media == SHARE_MEDIA.SINA ? sinaSsoHandler : null;
    }
}

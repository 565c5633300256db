/*
 * Posts an empty form to a fixed endpoint through the owning task and stores the raw splash reply
 * under key_ad_json; prefetchAll runs it on its own thread.
 */
package com.albetix.quanzi.network;

import android.app.Application;

import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

final class FetchSplashAdRunnable implements Runnable {
    final Application application;
    final BaseNetTask owner;

    FetchSplashAdRunnable(BaseNetTask owner, Application application) {
        this.owner = owner;
        this.application = application;
    }

    @Override
    public void run() {
        String urlStr = "http://m.portal.example/cnd/getSplashPic2";

        // A failed request yields an empty string, which is logged and overwrites the stored
        // reply.
        String resAD = owner.postRequest(application, urlStr, "");
        Logger.debug("TestData", "resAD:" + resAD);
        PrefsHelper.putString(application, "key_ad_json", resAD);
    }
}

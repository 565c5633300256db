/*
 * Posts an empty form to a fixed endpoint through the owning task and stores the raw version reply
 * under version_json; prefetchAll runs it on its own thread.
 */
package com.albetix.quanzi.network;

import android.app.Application;

import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

final class FetchVersionRunnable implements Runnable {
    final Application application;
    final BaseNetTask owner;

    FetchVersionRunnable(BaseNetTask owner, Application application) {
        this.owner = owner;
        this.application = application;
    }

    @Override
    public void run() {
        String urlStr = "http://www.portal.example/android/version";
        // The reply is stored before it is logged; a failed request stores an empty string in
        // place of the earlier value.
        String resVersion = owner.postRequest(application, urlStr, "");
        PrefsHelper.putString(application, "version_json",
                resVersion);
        Logger.debug("VersionInfo", "resVersion:" + resVersion);
    }
}

/*
 * Posts an empty form to a fixed endpoint through the owning task and stores the raw reply under
 * nationcode_json; prefetchAll runs it on its own thread.
 */
package com.albetix.quanzi.network;

import android.app.Application;

import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

final class FetchNationCodeRunnable implements Runnable {
    final Application application;
    final BaseNetTask owner;

    FetchNationCodeRunnable(BaseNetTask owner, Application application) {
        this.owner = owner;
        this.application = application;
    }

    @Override
    public void run() {
        String urlStr = "http://www.portal.example/user_register/appGetMobileNation";
        // postRequest blocks this worker thread until the reply or a timeout; after a failure the
        // empty reply is still logged and stored.
        String nationCode = owner.postRequest(application, urlStr, "");
        Logger.debug("TestData", "nationCode:" + nationCode);

        PrefsHelper.putString(application, "nationcode_json",
                nationCode);
    }
}

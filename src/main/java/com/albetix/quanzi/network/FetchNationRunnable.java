/*
 * Posts an empty form to a fixed endpoint through the owning task and stores the raw reply under
 * key_nation_tag_json; prefetchAll runs it on its own thread.
 */
package com.albetix.quanzi.network;

import android.app.Application;

import com.albetix.quanzi.util.PrefsHelper;

final class FetchNationRunnable implements Runnable  {
    final Application application;
    final BaseNetTask owner;

    FetchNationRunnable(BaseNetTask owner, Application application) {

        this.owner = owner;
        this.application = application;
    }

    @Override
    public void run() {
        String urlStr = "http://m.portal.example/Personal_Userinfo/getAllNation";
        // A failed request returns an empty string, which replaces any list stored earlier.
        String nationListJson = owner.postRequest(application, urlStr, "");
        PrefsHelper.putString(application,
                "key_nation_tag_json", nationListJson);
    }
}

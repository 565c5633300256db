/*
 * Posts an empty form to a fixed endpoint through the owning task and saves the raw tag reply
 * under key_qa_tag_json; prefetchAll runs it on its own thread.
 */
package com.albetix.quanzi.network;

import android.app.Application;

import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

final class FetchQaTagRunnable implements Runnable {
    final Application application;
    final BaseNetTask owner;

    FetchQaTagRunnable(BaseNetTask owner, Application application) {
        this.application = application;
        this.owner = owner;
    }

    @Override
    public void run() {
        String urlStr = "http://m.portal.example/qa_question/tag";
        // The reply is stored before it is logged; a failed request stores and logs an empty
        // string.
        String tagString = owner.postRequest(application, urlStr, "");
        PrefsHelper.putString(application, "key_qa_tag_json",
                tagString);
        Logger.debug("VersionInfo", "tag string:" + tagString);
    }
}

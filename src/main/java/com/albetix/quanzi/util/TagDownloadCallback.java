/*
 * Stores the body of a successful tag download in preferences, under a key chosen by the request
 * URL's path. Bodies for any other path are discarded. Failures are only logged.
 */
package com.albetix.quanzi.util;

import android.app.Activity;

import com.albetix.quanzi.callback.OnPairTextListener;

final class TagDownloadCallback implements OnPairTextListener {
    final String   url;
    final Activity activity;

    TagDownloadCallback(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onPrimaryText(String t) {
        Logger.debug("debug", "AtTribeList downloadTAG success: " + t);
        // The path must match exactly. A trailing slash or another path stores nothing, while a
        // query string doesn't affect getPath.
        if (android.net.Uri.parse(url).getPath().equals("/qa_question/tag")) {
            PrefsHelper.putString(activity.getApplication(), "key_qa_tag_json", t);
        }
        if (android.net.Uri.parse(url).getPath().equals("/tribe/getTribeList")) {
            PrefsHelper.putString(activity.getApplication(), "key_tribes_tag_json", t);
        }
    }

    @Override
    public void onSecondaryText(String errorMessage) {
        Logger.debug("debug", "AtTribeList downloadTAG Failed: " + errorMessage);
    }
}

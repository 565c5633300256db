/*
 * Dialog listener whose primary text is treated as a file reference and opened with the activity
 * that owns the web client; the secondary text is ignored.
 */
package com.albetix.quanzi.activity;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.FileUtils;

class DialogCallback implements OnPairTextListener {

    final AtWebView.AtWebViewClient owner;

    DialogCallback(AtWebView.AtWebViewClient atWebViewClient) {
        owner = atWebViewClient;
    }

    @Override
    public void onSecondaryText(String second) {
    }

    @Override
    public void onPrimaryText(String primary) {
        FileUtils.openFile(owner.atWebView.activity, primary);
    }
}

/*
 * Shows the share button only when shareUrl is non-empty. A null or empty URL hides it with GONE,
 * so it takes no layout space.
 */
package com.albetix.quanzi.activity;

import android.text.TextUtils;
import android.view.View;

class ShareButtonTask implements Runnable {

    final AtWebView.JsBridge owner;

    ShareButtonTask(AtWebView.JsBridge jsBridge) {
        owner = jsBridge;
    }

    @Override
    public void run() {
        owner.atWebView.ib_share.setVisibility(
                TextUtils.isEmpty(owner.atWebView.shareUrl) ? View.GONE
                : View.VISIBLE);
    }
}

package com.albetix.quanzi.activity;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.NetworkUtil;

/**
 * Reloads the current page when the network is up. Otherwise it clears the WebView cache,
 * including disk files, and its history, then shows a network error toast.
 */
class ReloadTask implements Runnable {

    final AtWebView.JsBridge owner;

    ReloadTask(AtWebView.JsBridge jsBridge) {
        owner = jsBridge;
    }

    @Override
    public void run() {
        if (NetworkUtil.isNetworkAvailable(owner.atWebView.context)) {
            owner.atWebView.webView.loadUrl(owner.atWebView.currentUrl);
        } else {
            // Clearing the cache and history keeps stale pages and back steps from being shown
            // while offline.
            owner.atWebView.webView.clearCache(true);
            owner.atWebView.webView.clearHistory();
            Toast.makeText(owner.atWebView.context, R.string.net_error_remind,
                    Toast.LENGTH_SHORT).show();
        }
    }
}

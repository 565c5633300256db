/*
 * When run, clears the outer search screen's WebView cache, disk files included because of the
 * true argument, and then its back and forward history.
 */
package com.albetix.quanzi.activity.search;

class ClearCacheRunnable implements Runnable {

    final BaseSearch.JsBridge handler;

    ClearCacheRunnable(BaseSearch.JsBridge handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.outer.webView.clearCache(true);
        handler.outer.webView.clearHistory();
    }
}

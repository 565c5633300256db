/*
 * When run, logs and loads the outer search screen's currentUrl into its WebView, so webView must
 * be non-null by then.
 */
package com.albetix.quanzi.activity.search;

import com.albetix.quanzi.util.Logger;

class LoadUrlRunnable implements Runnable {

    final BaseSearch.JsBridge handler;

    LoadUrlRunnable(BaseSearch.JsBridge handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.debug("ASDFG", "search url 2 :" + handler.outer.currentUrl);
        handler.outer.webView.loadUrl(handler.outer.currentUrl);
    }
}

/*
 * Runnable that wipes the comment screen's WebView cache, including disk files, and clears its
 * back/forward history.
 */
package com.albetix.quanzi.activity.theme;

    class CommentClearCacheRunnable implements  Runnable {
        final AtThemeComment.CommentJsBridge jsBridge;
        CommentClearCacheRunnable(AtThemeComment.CommentJsBridge jsBridge) {
            this.jsBridge = jsBridge;
        }
        @Override
        public void run() {
            // Both WebView fields are read when the runnable runs, not when it is built.
            jsBridge.comment.themeWebView.clearCache(true);
            jsBridge.comment.themeWebView.clearHistory();
        }
    }

/*
 * Runnable that loads the comment screen's url into its WebView, reading the url at run time.
 */
package com.albetix.quanzi.activity.theme;

    class CommentLoadUrlRunnable implements  Runnable {
        final AtThemeComment.CommentJsBridge jsBridge;
        CommentLoadUrlRunnable(AtThemeComment.CommentJsBridge jsBridge) {
            this.jsBridge = jsBridge;
        }
        @Override
        public void run() {
            jsBridge.comment.themeWebView.loadUrl(jsBridge.comment.url);
        }
    }

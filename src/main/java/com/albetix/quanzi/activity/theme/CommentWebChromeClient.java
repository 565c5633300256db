/*
 * Chrome client for the comment WebView. It mirrors load progress into the screen's progress bar
 * and keeps pages from opening new windows.
 */
package com.albetix.quanzi.activity.theme;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.albetix.quanzi.util.UiUtils;

class CommentWebChromeClient extends WebChromeClient {
    final AtThemeComment comment;
    CommentWebChromeClient(AtThemeComment comment) {
        this.comment = comment;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        UiUtils.setProgress(comment.progressBar, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning true without ever sending resultMsg means no child window is created, so popup
        // requests are dropped.
        return true;
    }
}

/*
 * Chrome client for the project web view. Progress and title callbacks pass straight to the
 * default behaviour.
 */
package com.albetix.quanzi.fragment;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProjectWebChromeClient extends WebChromeClient {
    final FragProject project;
    ProjectWebChromeClient(FragProject fragment) {
        this.project = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning true claims the new-window request. resultMsg is not sent here, so no second
        // WebView is attached.
        return true;
    }
}

/*
 * Chrome client for the comment screen's WebView. It forwards each load progress value to the
 * activity's progress bar and answers onCreateWindow with true.
 */
package com.albetix.quanzi.activity.daily;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.albetix.quanzi.util.UiUtils;

class CommentWebChromeClient extends WebChromeClient {
    final AtMyDailyComment commentActivity;

    CommentWebChromeClient(AtMyDailyComment commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        UiUtils.setProgress(commentActivity.progressBar, newProgress);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        // Returning true without sending a WebView back through resultMsg means no second window
        // is ever created for the page.
        return true;
    }
}

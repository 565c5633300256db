/*
 * Chrome client for AtMyDaily's WebView. It mirrors load progress onto the screen's progress bar,
 * shows a shortened page title in the left action-bar text, and answers onCreateWindow with true,
 * so no new window is created.
 */
package com.albetix.quanzi.activity.daily;

import android.os.Message;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.albetix.quanzi.util.UiUtils;

class MyDailyWebChromeClient extends WebChromeClient {
    final AtMyDaily myDaily;

    MyDailyWebChromeClient(AtMyDaily myDaily) {
        this.myDaily = myDaily;
    }

    @Override
    public void onProgressChanged(WebView myDaily, int newProgress) {
        super.onProgressChanged(myDaily, newProgress);
        UiUtils.setProgress(this.myDaily.progressBar, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, final String title) {
        super.onReceivedTitle(view, title);
        // Skipped when the title view is not bound or the page reports no title.
        if (myDaily.tv_actionbar_left != null && title != null) {
            Log.d("debug", "actionBarTitle: " + title);
            String actionTitle = "";
            // Titles over 12 characters become their first 12 plus "...", so a 20-character title
            // shows 15 characters; titles of 12 or fewer show unchanged.
            if (title.length() > 12) {
                actionTitle = title.substring(0, 12) + "...";
            } else {
                actionTitle = title;
            }
            myDaily.tv_actionbar_left.setText(actionTitle);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        return true;
    }
}

/*
 * Feedback web screen built on AtWebView, with the share button hidden. Back runs a page script
 * about the leave warning; 100 ms later, FeedBackGoBackTask either shows the tip or finishes.
 */
package com.albetix.quanzi.activity.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtEvaluateFeedBack extends AtWebView
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        loadWebPage("http://m.app-host.example/assess/feedback.html");
        ib_share.setVisibility(View.INVISIBLE);
        currentUrl = "http://m.app-host.example/assess/feedback.html";
        // This is the same page tag that AtEvaluate uses.
        currentPageTag = "AtEvaluate";
    }

    @Override
    public void onBackPressed()
    {
        webView.loadUrl("javascript:window.local_obj.getIsBackNeedTip(IS_BACK_NEED_TIP())");
        // The delay gives the injected script time to run before backNeedTip is read.
        webView.postDelayed(new FeedBackGoBackTask(this), 100);
    }
}

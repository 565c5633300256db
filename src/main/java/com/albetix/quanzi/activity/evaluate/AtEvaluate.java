/*
 * Evaluation web screen built on AtWebView. onCreate loads the assess index page, shows the share
 * button and stores the URL and page tag in inherited fields.
 */
package com.albetix.quanzi.activity.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtEvaluate extends AtWebView
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        loadWebPage("http://m.app-host.example/assess/index.html");
        ib_share.setVisibility(View.VISIBLE);
        currentUrl = "http://m.app-host.example/assess/index.html";
        currentPageTag = "AtEvaluate";
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // A new intent only reloads the current page; without setIntent, getIntent still returns
        // the first intent.
        webView.reload();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

}

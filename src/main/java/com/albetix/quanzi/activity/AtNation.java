/*
 * Web screen that opens one fixed page and shows the share button, reusing every other behaviour
 * of AtWebView.
 */
package com.albetix.quanzi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;

/**
 * @description: 国家链接
 */
public class AtNation extends AtWebView {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        ib_share.setVisibility(View.VISIBLE);

        loadWebPage("http://m.apphost.example/national/index.html");
        // currentUrl is set to the same address because ReloadTask reloads from currentUrl and
        // sharing reads it.
        currentUrl = "http://m.apphost.example/national/index.html";
        currentPageTag = "AtMain";
    }


}

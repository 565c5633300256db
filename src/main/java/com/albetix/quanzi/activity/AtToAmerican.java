/*
 * Web screen that opens one fixed page and shows both the share and call buttons, relying on
 * AtWebView for everything else.
 */
package com.albetix.quanzi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.albetix.quanzi.R;

/**
 * @description: 赴美相关网页
 */
public class AtToAmerican extends AtWebView {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        // ib_share is looked up again here before use, so this screen does not depend on the
        // parent having assigned it.
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        ib_share.setVisibility(View.VISIBLE);
        ib_select_call.setVisibility(View.VISIBLE);

        loadWebPage("http://m.apphost.example/bia.html");
        currentUrl = "http://m.apphost.example/bia.html";
        currentPageTag = "AtMain";
    }

}

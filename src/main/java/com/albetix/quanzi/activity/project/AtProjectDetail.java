package com.albetix.quanzi.activity.project;

import android.os.Bundle;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

/**
 * Project detail page (reached from "ios:jumpIntoProject" links). The page title becomes the
 * action bar title, and a login started from the page returns here.
 */
public class AtProjectDetail extends AtWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPageTag = "AtProjectDetail";
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        loadWebPage(currentUrl);
    }
}

/*
 * A web page screen that hides the call selector and share button and loads a fixed web address.
 */
package com.albetix.quanzi.activity.project;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtOnlineConsult extends AtWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ib_select_call.setVisibility(View.INVISIBLE);
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        ib_share.setVisibility(View.INVISIBLE);
        loadWebPage("https://eco-api.meiqia.com/dist/standalone.html?eid=MEIQIA_EID");
        // currentUrl is set after loadWebPage, so the load runs before this field holds the
        // address.
        currentUrl = "https://eco-api.meiqia.com/dist/standalone.html?eid=MEIQIA_EID";

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webView != null && webView.canGoBack()) {
            webView.canGoBack();
        }
        finish();
        // Back closes the screen and plays the in_from_left and out_from_right animations.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);

    }

}

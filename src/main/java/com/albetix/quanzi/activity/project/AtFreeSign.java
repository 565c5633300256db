/*
 * A web page screen that shows the share button, hides the call selector and loads whatever the
 * base screen holds in currentUrl.
 */
package com.albetix.quanzi.activity.project;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtFreeSign extends AtWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPageTag = "AtVisa";
        ib_select_call.setVisibility(View.INVISIBLE);
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        ib_share.setVisibility(View.VISIBLE);
        loadWebPage(currentUrl);
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the base back handling, so back always closes this screen.
        super.onBackPressed();
        finish();
    }
}

/*
 * Shows one fixed tribe web page inside the shared web-view activity, with the call button hidden
 * and sharing shown. Unlike the transaction page, back never walks the page history; it leaves at
 * once with the slide-out animation.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtMyTribe extends AtWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ib_select_call.setVisibility(View.INVISIBLE);
        TextView tv_left = (TextView)findViewById(R.id.tv_actionbar_left);
        tv_left.setText(getString(R.string.my_tribe));
        ib_share.setVisibility(View.VISIBLE);
        String url = "http://m.site.example/personal_tribe.html";
        loadWebPage(url);
        currentUrl = url;
    }

    @Override
    public void onBackPressed() {
        // No canGoBack check, so pages opened inside the web view are dropped on back.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_left,R.anim.out_from_right);
    }
}

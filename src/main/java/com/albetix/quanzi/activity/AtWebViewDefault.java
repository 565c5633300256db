/*
 * Generic web screen that loads whatever address currentUrl holds once the parent setup has run,
 * with the call button hidden.
 */
package com.albetix.quanzi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;

/**
 * @description: 默认的网页Activity
 */
public class AtWebViewDefault extends AtWebView {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPageTag = "AtWebViewDefault";
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        ib_select_call.setVisibility(View.INVISIBLE);

        loadWebPage(currentUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the parent has handled the back press, the screen closes with a slide animation
        // only when the address does not contain "apphost"; for example, an outside page finishes
        // here.
        if (!currentUrl.contains("apphost")) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        }
    }
}

/*
 * Shows one fixed web page inside the shared web-view activity, with the call button hidden,
 * sharing shown and a titled action bar. Back first steps through the page history and leaves the
 * activity only when there is no earlier page.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtMyTransact extends AtWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ib_select_call.setVisibility(View.INVISIBLE);
        TextView tv_left = (TextView)findViewById(R.id.tv_actionbar_left);
        tv_left.setText(getString(R.string.my_transact));
        ib_share.setVisibility(View.VISIBLE);
        String url = "http://m.site.example/Personal_Migrant/transact.html";
        loadWebPage(url);
        // Records the starting page in the inherited field after its load is requested.
        currentUrl = url;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
            // The slide-out animation is set after finish so it applies to this exit.
            overridePendingTransition(R.anim.in_from_left,R.anim.out_from_right);
        }
    }
}

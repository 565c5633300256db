/*
 * Shows a label-search page in the shared web screen, titled with the label string and with the
 * share button shown. Back walks the WebView history first; with none left it returns to AtMain
 * when launchedFromHome is set, and otherwise finishes with a slide to the right.
 */
package com.albetix.quanzi.activity.qa;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.util.UiUtils;

public class AtQACategory extends AtWebView {

    private boolean launchedFromHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTitle = (TextView) findViewById(R.id.tv_actionbar_left);

        tvTitle.setText(R.string.qa_label);

        ib_share.setVisibility(View.VISIBLE);
        loadWebPage(currentUrl);
    }

    @Override
    public void onBackPressed() {

        if(null != webView && webView.canGoBack()){
            webView.goBack();
        }else{
            if (launchedFromHome){
                UiUtils.startActivityReverseAndFinish(this, AtMain.class);
            }else {
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
            }
        }
    }


}

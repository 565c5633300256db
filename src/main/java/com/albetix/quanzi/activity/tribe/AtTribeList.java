/*
 * A web-view screen listing tribes, built on AtWebView. It hides the call and share buttons,
 * points titleView at the action-bar text, tags the page and loads currentUrl as set up by the
 * parent. If no tag JSON is cached in preferences, it downloads the tag list once at creation.
 */
package com.albetix.quanzi.activity.tribe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;

public class AtTribeList extends AtWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ib_select_call.setVisibility(View.INVISIBLE);
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        ib_share.setVisibility(View.INVISIBLE);
        currentPageTag = "AtTribeList";

        loadWebPage(currentUrl);

        if (PrefsHelper.getString(context, "key_qa_tag_json", "").isEmpty()) {
            NetworkUtil.downloadTags(this, "http://m.tribeapp.example/qa_question/tag");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list picks up changes made on other screens.
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // After the parent's back handling, the screen finishes and plays the reverse slide
        // animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }
}

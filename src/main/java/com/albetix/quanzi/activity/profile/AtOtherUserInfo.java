/*
 * Shows a web page whose address comes from a string extra in the intent, with sharing shown and
 * the call button hidden. A new intent loads its address if it has one, and otherwise reloads the
 * current page. The page is also reloaded on each resume.
 */
package com.albetix.quanzi.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.util.Logger;

public class AtOtherUserInfo extends AtWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("com.albetix.albetix.intent_extra_key");
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        ib_share.setVisibility(View.VISIBLE);
        ib_select_call.setVisibility(View.INVISIBLE);

        // With a null or empty address nothing is loaded at creation.
        if(url != null && !url.isEmpty()){
            loadWebPage(url);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.debug("debugOnNewIntent", "intent:" + intent.toString());
        String url = intent.getStringExtra("com.albetix.albetix.intent_extra_key");
        if(url != null && !url.isEmpty()){
            loadWebPage(url);
        } else {
            // With no address in the new intent the page shown now is refreshed.
            webView.reload();
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the activity, including just after onCreate.
        webView.reload();
        super.onResume();
    }
}

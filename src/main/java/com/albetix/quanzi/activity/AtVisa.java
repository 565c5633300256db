/*
 * Web screen that opens a fixed page, reloads it on each new intent and turns back presses into
 * web history steps until none remain. The share button builds its dialog from share fields that
 * the web page fills in, and the call button shows a confirmation dialog with a phone number.
 */
package com.albetix.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;

/**
 * @description: 自助签证
 */
public class AtVisa extends AtWebView {

    /**
     * Share values in the order title, description, image URL, page URL; they persist between
     * clicks.
     */
    private String[] shareParts = new String[4];

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts every slot as an empty string so the dialog never receives null for a field the
        // page has not supplied.
        for (int i = 0; i < shareParts.length; i++) {
            shareParts[i] = "";
        }

        currentPageTag = "AtVisa";
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        ib_share.setVisibility(View.VISIBLE);

        loadWebPage("http://m.apphost.example/visa/index");
        currentUrl = "http://m.apphost.example/visa/index";
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        Logger.debug("debugVisa", "step in AtVisa onNewIntent");
        // A repeated launch of this screen refreshes the current page instead of building a new
        // screen.
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            // The flag is set before stepping back so the parent can tell this navigation came
            // from the visa flow.
            isVisaFlow = true;
            webView.goBack();
        } else {
            // With no web history left, the screen closes and slides out to the right.
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_share:
                Logger.debug("debug", shareTitle + "/n" + shareDesc + "/n"
                        + shareImgUrl + "/n" + currentUrl);
                // Each slot is overwritten only by a non-empty value, so a field the page later
                // empties keeps its last non-empty value.
                if (!shareTitle.isEmpty()) {
                    shareParts[0] = shareTitle;
                }

                if (!shareDesc.isEmpty()) {
                    shareParts[1] = shareDesc;
                }

                if (!shareImgUrl.isEmpty()) {
                    shareParts[2] = shareImgUrl;
                }

                if (!currentUrl.isEmpty()) {
                    shareParts[3] = currentUrl;
                }

                if (shareParts[0] != null) {
                    // The dialog takes the page URL before the image URL, so slots 3 and 2 are
                    // passed in that order.
                    DialogUtil.showShareDialog(activity, shareParts[0], shareParts[1]
                            , shareParts[3], shareParts[2]);
                }

                break;
            case R.id.ib_call:
                // The confirmation dialog shows the reminder text together with this fixed number.
                DialogUtil.createConfirmDialog(this, getString(R.string.tel_remind), "0755-12345678")
                        .show();
                break;
            default:

                break;
        }
    }
}

/*
 * A web page screen titled with the free_sign string that hides the call and share buttons and
 * loads whatever currentUrl holds after the base onCreate.
 */
package com.albetix.quanzi.activity.project;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.util.Logger;

public class AtOrderConsult extends AtWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ib_select_call.setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_actionbar_left)).setText(R.string.free_sign);
        ib_share.setVisibility(View.INVISIBLE);
        // The URL is logged before loading, so a missing or wrong address shows in the debug log.
        Logger.debug("debug", "AtOnlineConsult url: " + currentUrl);
        loadWebPage(currentUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

}

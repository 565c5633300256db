/*
 * A web page screen titled with the title_activity_at_reservation string that hides the call
 * selector, share and call buttons and loads currentUrl.
 */
package com.albetix.quanzi.activity.project;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtReservation extends AtWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ib_select_call.setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_actionbar_left)).setText(R.string.title_activity_at_reservation);
        ib_share.setVisibility(View.INVISIBLE);
        findViewById(R.id.ib_call).setVisibility(View.INVISIBLE);
        loadWebPage(currentUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);

    }

    @Override
    public void onPause() {
        // Finishing on pause closes the screen whenever another screen covers it or the app goes
        // to the background, so returning never resumes it.
        super.onPause();
        finish();
    }
}

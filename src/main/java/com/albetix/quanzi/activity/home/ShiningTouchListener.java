/*
 * On a touch-down on the ad screen, opens the screen that matches AtShining.targetUrl and stops
 * the countdown.
 */
package com.albetix.quanzi.activity.home;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.activity.daily.AtMyDaily;
import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.util.UiUtils;

class ShiningTouchListener implements View.OnTouchListener {
    final AtShining shining;

    ShiningTouchListener(AtShining atShining) {
        this.shining = atShining;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 0) {
            Log.d("AtWelcome", this.shining.targetUrl);
            // theme/detail URLs open AtTheme and cnd/detail URLs open AtMyDaily, each given the
            // URL, an empty string and a source tag; any other URL opens nothing, but the
            // countdown still stops.
            if (this.shining.targetUrl.contains("theme/detail"))
                UiUtils.startActivityWithStringsAndFinish(this.shining, AtTheme.class,
                        new String[]{this.shining.targetUrl, "", "AD"});
            else if (this.shining.targetUrl.contains("cnd/detail"))
                UiUtils.startActivityWithStringsAndFinish(this.shining, AtMyDaily.class,
                        new String[]{this.shining.targetUrl, "", "COD"});
            this.shining.stopCountdown();
        }
        // Returning false leaves the event unconsumed for the view.
        return false;
    }
}

/*
 * When clicked, runs AtAllDaily.initWebView again, so the refresh control goes through the
 * screen's own web view setup.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;

class AllDailyRefreshClickListener implements View.OnClickListener {
    final AtAllDaily allDaily;

    AllDailyRefreshClickListener(AtAllDaily allDaily) {
        this.allDaily = allDaily;
    }

    @Override
    public void onClick(View v) {
        allDaily.initWebView();
    }
}

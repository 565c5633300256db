/*
 * Forwards a click to AtAllDaily's own back handling, so this button acts like the system back
 * key.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;

class AllDailyBackClickListener implements View.OnClickListener {
    final AtAllDaily allDaily;

    AllDailyBackClickListener(AtAllDaily allDaily) {
        this.allDaily = allDaily;
    }

    @Override
    public void onClick(View v) {
        allDaily.onBackPressed();
    }
}

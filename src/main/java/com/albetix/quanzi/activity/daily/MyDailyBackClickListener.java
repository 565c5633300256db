/*
 * Forwards a click to AtMyDaily's own back handling, so this button acts like the system back key.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;

class MyDailyBackClickListener implements View.OnClickListener {
    final AtMyDaily myDaily;

    MyDailyBackClickListener(AtMyDaily myDaily) {
        this.myDaily = myDaily;
    }

    @Override
    public void onClick(View v) {
        myDaily.onBackPressed();
    }
}

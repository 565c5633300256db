/*
 * When clicked, opens AtPostDaily from AtMyDaily by handing the launch to
 * UiUtils.startActivityIfLoggedIn, with "AtMyDaily" as the caller tag.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;

import com.albetix.quanzi.util.UiUtils;

class MyDailyOpenPostClickListener implements View.OnClickListener {
    final AtMyDaily myDaily;

    MyDailyOpenPostClickListener(AtMyDaily myDaily) {
        this.myDaily = myDaily;
    }

    @Override
    public void onClick(View v) {
        UiUtils.startActivityIfLoggedIn(myDaily.activity, AtPostDaily.class, false, "AtMyDaily", null);
    }
}

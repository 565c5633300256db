/*
 * When clicked, opens AtMyDaily from AtAllDaily by handing the launch to
 * UiUtils.startActivityIfLoggedIn, with "AtAllDaily" as the caller tag.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;

import com.albetix.quanzi.util.UiUtils;

class AllDailyOpenMyDailyClickListener implements View.OnClickListener {
    final AtAllDaily allDaily;

    AllDailyOpenMyDailyClickListener(AtAllDaily allDaily) {
        this.allDaily = allDaily;
    }

    @Override
    public void onClick(View v) {
        UiUtils.startActivityIfLoggedIn(allDaily.activity, AtMyDaily.class, false, "AtAllDaily", null);
    }
}

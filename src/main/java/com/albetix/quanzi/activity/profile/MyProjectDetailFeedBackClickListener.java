/*
 * Opens AtFeedBack from AtMyProjectDetail when the feedback view is clicked, using
 * UiUtils.startActivity with the detail activity as origin.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import com.albetix.quanzi.util.UiUtils;

/**
 * 点击反馈
 */
class MyProjectDetailFeedBackClickListener implements View.OnClickListener {
    final AtMyProjectDetail owner;

    MyProjectDetailFeedBackClickListener(AtMyProjectDetail atMyProjectDetail) {
        owner = atMyProjectDetail;
    }

    @Override
    public void onClick(View v) {
        UiUtils.startActivity(owner, AtFeedBack.class);
    }

}

/*
 * Submits feedback from AtFeedBack on tap, but ignores taps that UiUtils.isFastClick reports as
 * too rapid.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import com.albetix.quanzi.util.UiUtils;

class FeedBackSubmitClickListener implements View.OnClickListener {
    final AtFeedBack owner;

    FeedBackSubmitClickListener(AtFeedBack atFeedBack) {
        owner = atFeedBack;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtils.isFastClick()) {
            owner.submitFeedback();
        }
    }

}

/*
 * Confirm-dialog callback that finishes the given activity on the negative action and ignores the
 * positive one.
 */
package com.albetix.quanzi.util;

import android.app.Activity;

import com.albetix.quanzi.callback.OnConfirmListener;

final class FinishCallback implements OnConfirmListener {
    final Activity activity;

    FinishCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Object o) {
    }

    @Override
    public void onNegative(Object o) {
        activity.finish();
    }
}

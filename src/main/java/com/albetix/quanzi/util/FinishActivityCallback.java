/*
 * Confirm-dialog callback whose negative action empties two lists and finishes the activity with a
 * slide transition; the positive action does nothing.
 */
package com.albetix.quanzi.util;

import android.app.Activity;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnConfirmListener;

import java.util.ArrayList;

final class FinishActivityCallback implements OnConfirmListener {
    final ArrayList firstList;
    final ArrayList secondList;
    final Activity activity;

    FinishActivityCallback(ArrayList firstList, ArrayList secondList, Activity activity) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.activity = activity;
    }

    @Override
    public void onPositive(Object o) {
    }

    @Override
    public void onNegative(Object o) {
        // Both lists must be non-null for either to be cleared.
        if (firstList != null && secondList != null) {
            secondList.clear();
            firstList.clear();
        }
        activity.finish();
        // Called right after finish so the transition applies to this activity's exit.
        activity.overridePendingTransition(R.anim.in_from_left,
                R.anim.out_from_right);
    }
}

/*
 * Sends a touch on the comment area to the login screen when the boolean under its preference key
 * is false or absent. Returning false lets the touch carry on to the view, so the field still gets
 * it.
 */
package com.albetix.quanzi.activity.daily;

import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;

class CommentTouchListener implements View.OnTouchListener {
    final AtMyDailyComment commentActivity;

    CommentTouchListener(AtMyDailyComment commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!PrefsHelper.getBoolean(commentActivity.context,
                "\u0192", false)) {
            UiUtils.startLoginActivity(commentActivity.activity, "AtTheme");
        }
        return false;
    }
}

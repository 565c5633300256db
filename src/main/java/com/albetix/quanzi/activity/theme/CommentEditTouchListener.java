/*
 * Touch listener for the comment input. It sends the user to the login screen, tagged "AtTheme",
 * whenever a stored preference flag reads false.
 */
package com.albetix.quanzi.activity.theme;

import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;

class CommentEditTouchListener implements View.OnTouchListener {
    final AtThemeComment comment;
    CommentEditTouchListener(AtThemeComment comment) {
        this.comment = comment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!PrefsHelper.getBoolean(comment.context, "\u0192", false))
            UiUtils.startLoginActivity(comment.activity, "AtTheme");
        // Returning false leaves the touch unconsumed, so the input still takes focus normally.
        return false;
    }
}

/*
 * Touch guard on the comment input that opens the login screen when the stored boolean preference
 * is false or missing. Both branches return false, so the touch is never consumed and the view
 * still handles it.
 */
package com.albetix.quanzi.activity.qa;

import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;

class AtQACommentTouchListener implements View.OnTouchListener {
    final AtQAComment comment;

    AtQACommentTouchListener(AtQAComment comment) {
        this.comment = comment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!PrefsHelper.getBoolean(comment.context, "\u0192", false)) {
            UiUtils.startLoginActivity(comment.activity, "AtQAComment");
        } else {
            return false;
        }
        return false;
    }
}

package com.albetix.quanzi.activity.daily;

import android.view.View;

import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;

class CommentFocusChangeListener implements View.OnFocusChangeListener {
    final AtMyDailyComment commentActivity;

    CommentFocusChangeListener(AtMyDailyComment commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.debug("debug", "etComent hasFocus: " + hasFocus);
        // The keyboard is shown in both cases: losing focus calls showKeyboard, and gaining focus
        // calls forceShowKeyboard.
        if (!hasFocus) {
            UiUtils.showKeyboard(commentActivity.activity);
        } else {
            UiUtils.forceShowKeyboard(commentActivity.activity);
        }
    }
}

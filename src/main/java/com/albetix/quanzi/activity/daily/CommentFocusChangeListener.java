/*
 * Ties the soft keyboard to the focus of AtMyDailyComment's comment field. Hiding uses the view's
 * own context and window token, while showing goes through UiUtils.forceShowKeyboard with the
 * activity.
 */
package com.albetix.quanzi.activity.daily;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
        // Losing focus hides the keyboard, and gaining focus calls forceShowKeyboard.
        if (!hasFocus) {
            ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            UiUtils.forceShowKeyboard(commentActivity.activity);
        }
    }
}

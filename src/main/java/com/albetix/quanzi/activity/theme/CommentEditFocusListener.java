package com.albetix.quanzi.activity.theme;

import android.view.View;

import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;

/**
 * Keyboard handling for the comment edit box as its focus changes.
 */
class CommentEditFocusListener implements View.OnFocusChangeListener {
    final AtThemeComment comment;
    CommentEditFocusListener(AtThemeComment comment) {
        this.comment = comment;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.debug("debug", "etComent hasFocus: "+hasFocus);
        // Gaining focus uses forceShowKeyboard; losing focus goes through showKeyboard.
        if (!hasFocus)
            UiUtils.showKeyboard(comment.activity);
        else
            UiUtils.forceShowKeyboard(comment.activity);
    }
}

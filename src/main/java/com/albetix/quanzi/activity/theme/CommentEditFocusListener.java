/*
 * Focus listener for the comment input on the comment screen. Each focus change is logged before
 * the keyboard is toggled.
 */
package com.albetix.quanzi.activity.theme;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;

class CommentEditFocusListener implements View.OnFocusChangeListener {
    /**
     * The owning comment screen; its activity is what forceShowKeyboard needs to open the
     * keyboard.
     */
    final AtThemeComment comment;
    CommentEditFocusListener(AtThemeComment comment) {
        this.comment = comment;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Logs every focus change, both gains and losses, under the "debug" tag.
        Logger.debug("debug", "etComent hasFocus: "+hasFocus);
        // Gaining focus uses forceShowKeyboard; losing focus hides the keyboard.
        if (!hasFocus)
            ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
        else
            UiUtils.forceShowKeyboard(comment.activity);
    }
}

/*
 * When the watched input gains focus, focus moves from et_comment_one to et_comment_two and the
 * comment panel opens. Losing focus shows the keyboard instead.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;

import com.albetix.quanzi.util.UiUtils;

class ThemeCommentInputFocusListener implements View.OnFocusChangeListener {
    final AtTheme theme;
    ThemeCommentInputFocusListener(AtTheme theme) {
        this.theme = theme;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            theme.et_comment_one.clearFocus();
            theme.et_comment_two.requestFocus();
            theme.controlCommentPanel(true, false);
        }else
            UiUtils.showKeyboard(theme.activity);
    }
}

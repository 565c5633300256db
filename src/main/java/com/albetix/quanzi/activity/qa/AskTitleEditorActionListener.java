/*
 * Checks the title when the keyboard's Next action fires: a trimmed title of 5 to 55 characters
 * lets focus move on to the description field, and any other length shows a toast.
 */
package com.albetix.quanzi.activity.qa;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.ToastUtils;

class AskTitleEditorActionListener implements TextView.OnEditorActionListener {
    final AtAsk ask;

    AskTitleEditorActionListener(AtAsk atAsk) {
        this.ask = atAsk;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_NEXT) {
            String trim = ask.etTile.getText().toString().trim();
            if (!TextUtils.isEmpty(trim) && trim.length() >= 5 && trim.length() <= 55) {
                ask.etTile.setNextFocusForwardId(R.id.et_question_describe);
            } else {
                ToastUtils.show(ask.getApplication(), "标题需要5-55个字");
                // Returning true consumes the action, so focus stays on the title field; other
                // actions return false and get default handling.
                return true;
            }

        }
        return false;
    }
}

/*
 * Switches the comment screen's bottom bar between reading and typing modes as the answer field
 * loses or gains focus.
 */
package com.albetix.quanzi.activity.qa;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;

class AtQACommentFocusListener implements View.OnFocusChangeListener {
    final AtQAComment comment;

    AtQACommentFocusListener(AtQAComment comment) {
        this.comment = comment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Logger.debug("debug", "etAnswer hasFocus: " + hasFocus);
        // Focus lost: collect icon returns and the button reads "提问"; the keyboard is
        // hidden.
        if (!hasFocus) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
            comment.ivCollect.setVisibility(View.VISIBLE);
            comment.tvSend.setText("提问");
        } else {
            Logger.debug("AtQAComment", "panel on touch");
            // When the field gains focus, a tracking event is recorded, the keyboard is forced
            // open, the collect icon is hidden and the button reads "发送"; this is the reverse of
            // the focus-lost branch.
            EventTracker.trackClick("109021");
            UiUtils.forceShowKeyboard(comment.activity);
            comment.ivCollect.setVisibility(View.GONE);
            comment.tvSend.setText("发送");
        }
    }
}

/*
 * Opens or closes the consult popup when its trigger is tapped: it records a click, clears focus
 * from the edit field and hides the keyboard, moves focus to the dialog's anchor view, then
 * toggles the popup, creating it on first use.
 */
package com.albetix.quanzi.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.stat.EventTracker;

class EditFocusClickListener implements View.OnClickListener {
    final DialogUtil dialog;
    final EditText editText;

    EditFocusClickListener(DialogUtil dialogUtil, EditText editText) {
        this.dialog = dialogUtil;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackClick("108021");
        InputMethodManager manager = (InputMethodManager) BasicApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            editText.clearFocus();
        }
        UiUtils.hideKeyboard(dialog.activity);
        // Making the anchor focusable in touch mode lets requestFocusFromTouch take focus away
        // from the edit field.
        dialog.anchorView.setFocusableInTouchMode(true);
        dialog.anchorView.setFocusable(true);
        dialog.anchorView.requestFocusFromTouch();
        // toggleConsultPopup runs right after, so the popup must exist before it.
        if (dialog.popupWindow == null)
            dialog.initConsultPopup();
        dialog.toggleConsultPopup();
    }
}

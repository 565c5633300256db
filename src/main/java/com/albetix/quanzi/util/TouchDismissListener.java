/*
 * Closes the consult popup on any touch while it is showing and the activity is alive, returning
 * true to consume the touch; otherwise returns false so the view handles it normally.
 */
package com.albetix.quanzi.util;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final DialogUtil dialog;

    TouchDismissListener(DialogUtil dialogUtil) {
        this.dialog = dialogUtil;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (dialog.popupWindow != null && dialog.popupWindow.isShowing() && UiUtils.isActivityAlive(dialog.activity)) {
            dialog.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}

/*
 * When the consult popup closes, restores the host activity's window through
 * UiUtils.restoreWindow.
 */
package com.albetix.quanzi.util;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DialogUtil dialog;

    PopupDismissListener(DialogUtil dialogUtil) {
        this.dialog = dialogUtil;
    }

    @Override
    public void onDismiss() {
        UiUtils.restoreWindow(dialog.activity);
    }
}

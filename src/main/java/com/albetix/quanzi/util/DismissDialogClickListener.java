/*
 * Dialog button handler that dismisses the dialog it is called on, for any button.
 */
package com.albetix.quanzi.util;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    DismissDialogClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Click handler for a dialog's cancel button. It asks the home fragment to load notice details,
 * then closes the dialog it was built with.
 */
package com.albetix.quanzi.fragment;

import android.app.Dialog;
import android.view.View;

class HomeDialogCancelListener implements View.OnClickListener {
    final FragHome home;
    final Dialog dialog;
    HomeDialogCancelListener(FragHome fragment, Dialog cancelDialog) {
        this.home = fragment;
        this.dialog = cancelDialog;
    }

    @Override
    public void onClick(View view) {
        this.home.loadNoticeDetail();
        this.dialog.dismiss();
    }
}

/*
 * Click handler that opens the default web-view screen at the project progress URL, then loads
 * notice details and dismisses its dialog.
 */
package com.albetix.quanzi.fragment;

import android.app.Dialog;
import android.view.View;

import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.util.UiUtils;

class HomeDialogWebListener implements View.OnClickListener {
    final FragHome home;
    final Dialog dialog;
    HomeDialogWebListener(FragHome fragment, Dialog webviewDialog) {
        this.home = fragment;
        this.dialog = webviewDialog;
    }

    @Override
    public void onClick(View view) {
        // Of the three strings passed, only the first (the URL) is filled; the other two are
        // empty.
        UiUtils.startActivityFromContext(home.getActivity(), AtWebViewDefault.class,
                new String[] { this.home.projectProgress.murl, "", "" });
        this.home.loadNoticeDetail();
        this.dialog.dismiss();
    }
}

/*
 * Links the progress dialog's cancel to the download: cancel(true) sets the task's cancelled flag,
 * which downloadFile checks between chunks.
 */
package com.albetix.quanzi.network;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final DownloadTask task;

    DownloadCancelListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}

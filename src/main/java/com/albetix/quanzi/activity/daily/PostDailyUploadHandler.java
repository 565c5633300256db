/*
 * Turns upload completion messages into progress on AtPostDaily, running on the thread that
 * created the handler. For a message with what 100, it reads the "local" and "remote" strings from
 * the message data, appends the pair to AtPostDaily.uploadedImages and advances the bar by one
 * step. Messages with no data are skipped, and other codes are ignored.
 */
package com.albetix.quanzi.activity.daily;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.albetix.quanzi.model.entity.ImagePath;
import com.albetix.quanzi.util.Logger;

/**
 * Receives upload messages for AtPostDaily. Code 100 means one image finished; it is ignored
 * once a newer batch has its own handler.
 */
class PostDailyUploadHandler extends Handler {
    final AtPostDaily postDaily;

    PostDailyUploadHandler(AtPostDaily postDaily) {
        this.postDaily = postDaily;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // One image finished uploading
            case 100:
                // Compares identity with the activity's current handler, so a handler left over
                // from an earlier refreshGrid records nothing.
                if (this != postDaily.uploadHandler) break;
                Bundle uploadResult = msg.getData();
                if (uploadResult != null) {
                    String localPath = uploadResult.getString("local");
                    String remotePath = uploadResult.getString("remote");
                    AtPostDaily.uploadedImages.add(new ImagePath(localPath, remotePath));
                    // Advance progress bar
                    if (postDaily.selectedItems.size() != 0) {
                        // Integer division rounds down, and the added one makes the steps fill the
                        // bar: 4 images give 26, and four steps reach 104; 7 images give 15,
                        // reaching 105.
                        int step = 100
                                / postDaily.selectedItems.size() + 1;
                        postDaily.advanceProgress(postDaily.progressBar, step);
                    }
                    Logger.debug(postDaily.logTag, "uploaded finish: " + remotePath);
                }
                break;
            default:
                break;
        }
    }
}

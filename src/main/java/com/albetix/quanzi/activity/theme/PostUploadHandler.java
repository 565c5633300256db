/*
 * Handler that receives AtPostTheme's upload messages on the looper of the thread that created it.
 * For code 100 it records the local and remote paths in AtPostTheme.uploadedImages and advances
 * the progress bar by one image's share. Other message codes are ignored.
 */
package com.albetix.quanzi.activity.theme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.albetix.quanzi.model.entity.ImagePath;
import com.albetix.quanzi.util.Logger;

class PostUploadHandler extends Handler {

    final AtPostTheme activity;

    PostUploadHandler(AtPostTheme activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 图片上传成功
            case 100:
                // An earlier batch's upload no longer counts once a newer batch has its handler.
                if (this != activity.uploadHandler) break;
                // The uploader's bundle carries the paths under the keys "local" and "remote".
                Bundle data = msg.getData();
                if (data != null) {
                    String local = data.getString("local");
                    String remote = data.getString("remote");
                    AtPostTheme.uploadedImages
                            .add(new ImagePath(local, remote));
                    // The share is based on the current size of selectedImages, so a change to the
                    // selection mid-batch changes the step.
                    int count = activity.selectedImages.size();
                    if (count != 0) {
                        // The +1 offsets integer division: with 3 images the step is 34, reaching
                        // 102, whereas 33 would stop at 99 and never re-enable posting.
                        int interval = 100 / count + 1;
                        activity.updateProgress(activity.progressBar, interval);
                    }
                    Logger.debug("AtPostTheme", "uploaded finish: " + remote);
                }
                break;
        }
    }

}

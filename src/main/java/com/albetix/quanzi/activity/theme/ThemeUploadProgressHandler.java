/*
 * Handler on the theme screen for message 100, sent when an image upload finishes. It records the
 * local and remote paths in the shared upLoadedImgList and steps progressBar2 forward. It ignores
 * all other message codes.
 */
package com.albetix.quanzi.activity.theme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.albetix.quanzi.model.entity.ImagePath;
import com.albetix.quanzi.util.Logger;

class ThemeUploadProgressHandler extends Handler {
    final AtTheme theme;
    ThemeUploadProgressHandler(AtTheme theme) {
        this.theme = theme;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                Bundle data = msg.getData();
                // A message with no Bundle is skipped without recording anything.
                if (data != null) {
                    String local = data.getString("local");
                    String remote = data.getString("remote");
                    AtTheme.upLoadedImgList.add(new ImagePath(local, remote));
                    if (theme.selectPathList.size() != 0) {
                        // Integer division first: with 4 selected paths, 100 / 4 + 1 gives a step
                        // of 26.
                        int persent = 100 / theme.selectPathList.size() + 1;
                        theme.updateProgressBar(theme.progressBar2, persent);
                    }
                    Logger.debug("AtTheme", "uploaded finish: " + remote);
                }
                break;
        }
    }
}

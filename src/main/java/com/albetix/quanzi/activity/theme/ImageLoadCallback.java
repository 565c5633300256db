/*
 * Receives bitmap events for AtTheme's image picker and writes each bitmap into the matching cell
 * on the UI thread. The removal event also advances AtTheme's progressBar2 by one image's share.
 * Events with a null bitmap are ignored.
 */
package com.albetix.quanzi.activity.theme;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.albetix.quanzi.callback.OnBitmapChangeListener;

/**
 * @name ImageLoadCallback
 * @description 图片添加网络
 */
class ImageLoadCallback implements OnBitmapChangeListener {

    final AtTheme theme;

    ImageLoadCallback(AtTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onBitmapSelected(Bitmap bitmap, int position) {
        if (bitmap != null) {
            // Schedules the grid update only when the adapter has a non-null ImageView at this
            // position.
            ImageView imageView = (ImageView) theme.adImagePicker
                    .getItem(position);
            if (imageView != null) {
                theme.runOnUiThread(new SetSelectedImageTask(this, position, bitmap));
            }
        }
    }

    @Override
    public void onBitmapRemoved(Bitmap bitmap, int position) {
        if (bitmap != null) {
            // The cell update goes through AtTheme's handler, while the progress update below runs
            // at once on the calling thread.
            theme.handler.post(new SetImageTask(this, position, bitmap));
            int count = theme.selectPathList.size();
            if (count != 0) {
                // With four selected paths the share is 100/4+1 = 26, so four events give 104 and
                // pass the 100 mark despite integer division.
                int interval = 100 / count + 1;
                theme.updateProgressBar(theme.progressBar2, interval);
            }
        }
    }
}

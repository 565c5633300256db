/*
 * Bitmap callbacks for the post-theme screen's images. A selected bitmap is drawn into its grid
 * cell on the UI thread if the adapter has a view at that position. A removed bitmap is posted to
 * uploadHandler for the list view and advances the progress bar.
 */
package com.albetix.quanzi.activity.theme;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.albetix.quanzi.callback.OnBitmapChangeListener;

class ThemeImageLoadCallback implements OnBitmapChangeListener {
    final AtPostTheme theme;
    ThemeImageLoadCallback(AtPostTheme theme) {
        this.theme = theme;
    }
    @Override
    public void onBitmapSelected(Bitmap bitmap, int position) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) theme.imageAdapter.getItem(position);
            if (imageView != null)
                theme.runOnUiThread(new GridImageSetRunnable(this, position, bitmap));
        }
    }

    @Override
    public void onBitmapRemoved(Bitmap bitmap, int position) {
        if (bitmap != null) {
            theme.uploadHandler.post(new ListImageSetRunnable(this, position, bitmap));
            if (theme.selectedImages.size() != 0) {
                // Division happens before the +1; with 3 selected images, 100 / 3 + 1 = 34.
                int persent = 100 / theme.selectedImages.size() + 1;
                theme.updateProgress(theme.progressBar, persent);
            }
        }
    }
}

/*
 * Sets a bitmap on the ImageView that the post screen's image adapter returns for a position. The
 * image-load callback posts it to uploadHandler.
 */
package com.albetix.quanzi.activity.theme;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ListImageSetRunnable implements Runnable {
    final ThemeImageLoadCallback callback;
    final int position;
    final Bitmap bitmap;
    ListImageSetRunnable(ThemeImageLoadCallback callback, int position, Bitmap bitmap) {
        this.callback = callback;
        this.position = position;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        ImageView itemView = (ImageView) callback.theme.imageAdapter.getItem(position);
        // The adapter may have no view at that position; in that case nothing is drawn.
        if (itemView != null)
            itemView.setImageBitmap(bitmap);
    }
}

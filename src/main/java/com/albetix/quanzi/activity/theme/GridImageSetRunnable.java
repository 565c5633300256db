/*
 * Runs on the UI thread to show a decoded bitmap in the selected-image view of the grid cell at
 * the given position.
 */
package com.albetix.quanzi.activity.theme;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.albetix.quanzi.R;

class GridImageSetRunnable implements Runnable {
    final ThemeImageLoadCallback callback;
    final int position;
    final Bitmap bitmap;
    GridImageSetRunnable(ThemeImageLoadCallback callback, int position, Bitmap bitmap) {
        this.callback = callback;
        this.position = position;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        ImageView itemView = null;
        if (callback.theme.gridView != null)
            itemView = (ImageView) callback.theme.gridView.getChildAt(position).findViewById(R.id.iv_selected);
        if (itemView != null)
            itemView.setImageBitmap(bitmap);
    }
}

/*
 * Runnable that puts a bitmap into the iv_selected image of one AtTheme grid cell;
 * ImageLoadCallback runs it on the UI thread.
 */
package com.albetix.quanzi.activity.theme;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.albetix.quanzi.R;

class SetSelectedImageTask implements Runnable {

    final ImageLoadCallback callback;
    final int position;

    final Bitmap bitmap;

    SetSelectedImageTask(ImageLoadCallback callback, int position, Bitmap bitmap) {
        this.callback = callback;
        this.position = position;
        this.bitmap = bitmap;
    }


    @Override
    public void run() {
        // Position is used as an index among the grid's current child views; a missing grid, child
        // or iv_selected view gives null, and nothing is set.
        ImageView iv_selected = callback.theme.gridView != null && callback.theme.gridView.getChildAt(position) != null ? (ImageView) callback.theme.gridView.getChildAt(position).findViewById(R.id.iv_selected) : null;
        if (iv_selected != null) {
            iv_selected.setImageBitmap(bitmap);
        }
    }
}

/*
 * Runnable that sets a bitmap on the ImageView that AtTheme's picker adapter returns for a
 * position; ImageLoadCallback posts it through AtTheme's handler.
 */
package com.albetix.quanzi.activity.theme;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetImageTask implements Runnable {

    final ImageLoadCallback callback;
    final int position;

    final Bitmap bitmap;

    SetImageTask(ImageLoadCallback callback, int position, Bitmap bitmap) {
        this.callback = callback;
        this.position = position;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The adapter item is looked up at run time, and a null item leaves every view unchanged.
        ImageView imageView = (ImageView) callback.theme.adImagePicker
                .getItem(position);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}

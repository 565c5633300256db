/*
 * A Runnable posted to the activity's uploadHandler by PostImageCallback when a bitmap is
 * selected. When it runs, it finds the grid ImageView at position and puts the bitmap into it.
 */
package com.albetix.quanzi.activity.daily;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageSetter implements Runnable
{
    final PostImageCallback parent;
    final int position;
    final Bitmap bitmap;

    ImageSetter(PostImageCallback parent, int position, Bitmap bitmap)
    {
        this.parent = parent;
        this.position = position;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        ImageView imageCard = (ImageView) parent.activity.gridAdapter.getItem(position);
        // When the adapter gives no item for this position, nothing is drawn.
        if (imageCard != null)
        {
            imageCard.setImageBitmap(bitmap);
        }
    }
}

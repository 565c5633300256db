/*
 * Receives bitmap changes from the image grid and posts the UI updates to the activity's
 * uploadHandler. A selected bitmap is shown at its position through ImageSetter; a removed one
 * goes through ImageRefresher, and the progress bar is also advanced.
 */
package com.albetix.quanzi.activity.daily;

import android.graphics.Bitmap;

import com.albetix.quanzi.callback.OnBitmapChangeListener;

class PostImageCallback implements OnBitmapChangeListener
{
    final AtPostDaily activity;

    PostImageCallback(AtPostDaily activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBitmapSelected(Bitmap bitmap, int currItemPos)
    {
        if (bitmap != null)
        {
            activity.uploadHandler.post(new ImageSetter(this, currItemPos, bitmap));
        }
    }

    @Override
    public void onBitmapRemoved(Bitmap bitmap, int removedPos)
    {
        if (bitmap != null)
        {
            activity.uploadHandler.post(new ImageRefresher(this, removedPos, bitmap));

            if (activity.selectedItems.size() != 0)
            {
                // The step is 100 divided by the selected count, plus one. Example: with 3
                // selected, 100/3 = 33, so the bar advances by 34. The size check above prevents a
                // division by zero.
                int progrssValue = (100 / activity.selectedItems.size()) + 1;
                activity.advanceProgress(activity.progressBar, progrssValue);
            }
        }
    }
}

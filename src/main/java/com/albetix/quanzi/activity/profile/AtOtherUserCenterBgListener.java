/*
 * Paints the header container of AtOtherUserCenter with an image loaded by Universal Image Loader.
 * It reads mRlTaContainer from the shared AtOtherUserCenter on each callback and does nothing when
 * that view is null. A failed load or an empty image URI falls back to the default blue color
 * resource.
 */
package com.albetix.quanzi.activity.profile;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AtOtherUserCenterBgListener extends SimpleImageLoadingListener {

    final AtOtherUserCenter center;

    AtOtherUserCenterBgListener(AtOtherUserCenter atOtherUserCenter) {
        center = atOtherUserCenter;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        Logger.debug("debugAtOtherUserBg", "bgUrl:" + imageUri);
        if (center.mRlTaContainer != null) {
            // An empty URI is treated as "no custom background", so the color resource is used
            // instead of wrapping the bitmap.
            if ("".equals(imageUri)) {
                center.mRlTaContainer.setBackgroundResource(R.color.bkg_default_blue);
            } else {
                // The loaded bitmap is wrapped in a BitmapDrawable through the deprecated setter,
                // which is why the method suppresses deprecation warnings.
                center.mRlTaContainer.setBackgroundDrawable(new BitmapDrawable(loadedImage));
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        if (center.mRlTaContainer != null) {
            center.mRlTaContainer.setBackgroundResource(R.color.bkg_default_blue);
        }
    }

}

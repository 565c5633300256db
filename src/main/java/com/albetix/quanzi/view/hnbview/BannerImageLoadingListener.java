/*
 * Image-loader callback for a banner: when loading finishes, it shows the bitmap in the given
 * ImageView and starts a background thread to save it.
 */
package com.albetix.quanzi.view.hnbview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BannerImageLoadingListener extends SimpleImageLoadingListener {
  final HnbAutoViewPager pager;
  final ImageView imageView;
  final String url;

  BannerImageLoadingListener(HnbAutoViewPager pager, ImageView imageView,
      String url) {
    this.pager = pager;
    this.imageView = imageView;
    this.url = url;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    imageView.setImageBitmap(loadedImage);
    // The save is keyed by the url passed at construction, not imageUri, and runs off the loading
    // callback's thread.
    new Thread(new BitmapSaveTask(this, loadedImage)).start();
  }
}

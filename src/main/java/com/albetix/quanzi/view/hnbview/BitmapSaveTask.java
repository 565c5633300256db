/*
 * Background job that passes one loaded banner bitmap and its owning listener's url to
 * NetworkUtil.saveBitmap.
 */
package com.albetix.quanzi.view.hnbview;

import android.graphics.Bitmap;

import com.albetix.quanzi.util.NetworkUtil;

class BitmapSaveTask implements Runnable {
  final BannerImageLoadingListener loader; final Bitmap bitmap;

  BitmapSaveTask(BannerImageLoadingListener loader, Bitmap bitmap) {
    this.loader = loader;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    NetworkUtil.saveBitmap(bitmap, loader.url);
  }
}

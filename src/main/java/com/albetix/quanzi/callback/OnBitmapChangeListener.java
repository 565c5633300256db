/*
 * Callback pair reporting a Bitmap with its position, one on selection and one on removal.
 */
package com.albetix.quanzi.callback;

import android.graphics.Bitmap;

public interface OnBitmapChangeListener {
  void onBitmapSelected(Bitmap bitmap, int position);
  void onBitmapRemoved(Bitmap bitmap, int position);
}

/*
 * Pairs an Android Bitmap with a result string; both are fixed at construction and only read
 * through getters.
 */
package com.albetix.quanzi.model.entity;

import android.graphics.Bitmap;

public class RemoteBitmap {
  private Bitmap bitmap;
  private String result;

  public RemoteBitmap(Bitmap bitmap, String result) {
    this.bitmap = bitmap;
    this.result = result;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public String getResult() {
    return result;
  }

  /**
   * Prints the bitmap through its own toString and wraps the result in quotes.
   */
  @Override
  public String toString() {
    return "ObjRemote{" +
        "bitmap=" + bitmap +
        ", result='" + result + '\'' +
        '}';
  }
}

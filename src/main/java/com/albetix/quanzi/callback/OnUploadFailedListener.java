/*
 * Callback interface with one method receiving a String message when an upload fails.
 */
package com.albetix.quanzi.callback;

public interface OnUploadFailedListener {
  void onUploadFailed(String message);
}

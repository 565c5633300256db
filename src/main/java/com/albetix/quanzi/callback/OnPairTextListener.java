/*
 * Callback interface with two methods, each receiving one String from the caller.
 */
package com.albetix.quanzi.callback;

public interface OnPairTextListener {
  void onPrimaryText(String text);
  void onSecondaryText(String text);
}

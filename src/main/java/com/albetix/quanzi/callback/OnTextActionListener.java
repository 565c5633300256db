/*
 * Callback interface delivering a String, either alone or together with the View involved.
 */
package com.albetix.quanzi.callback;

import android.view.View;

public interface OnTextActionListener {
  void onText(String str);
  void onTextWithView(String str, View v);
}

/*
 * Callback receiving a ScrollViewExt's new and old scroll offsets, plus a separate no-argument
 * reset notification.
 */
package com.albetix.quanzi.callback;

import com.albetix.quanzi.view.hnbview.ScrollViewExt;

public interface ScrollListener {
  void onScrollChanged(ScrollViewExt scrollView, int l, int t, int oldL, int oldT);
  void onScrollReset();
}

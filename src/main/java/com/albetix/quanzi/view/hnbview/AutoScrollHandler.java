/*
 * Runs on its looper's thread; on message 0 from the auto-scroll task, it shows the pager's
 * precomputed page and restarts sliding.
 */
package com.albetix.quanzi.view.hnbview;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
  final HnbAutoViewPager pager;

  AutoScrollHandler(HnbAutoViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        pager.setCurrentItem(pager.currentPage);
        pager.startAutoSlide();
        break;
    }
  }
}

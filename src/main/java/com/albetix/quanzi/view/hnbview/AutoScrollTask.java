/*
 * Timer job that picks the pager's next page, wrapping to the first, and passes the page change to
 * the pager's handler.
 */
package com.albetix.quanzi.view.hnbview;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
  final HnbAutoViewPager pager;

  AutoScrollTask(HnbAutoViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void run() {
    pager.currentPage = pager.getCurrentItem();
    // With pageCount 3, page 2 wraps to 0 and pages 0 and 1 step forward.
    if (pager.currentPage < pager.pageCount - 1) {
      pager.currentPage++;
    } else {
      pager.currentPage = 0;
    }
    if (pager.slideHandler != null) {
      pager.slideHandler.obtainMessage(0).sendToTarget();
    }

  }

}

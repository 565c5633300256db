package com.albetix.quanzi.view.hnbview.recyclerview;

/**
 * Runs shortly after the "refresh done" text is shown and collapses the header.
 */
class RefreshDoneRunnable implements Runnable {
  final HnbHeaderView header;

  RefreshDoneRunnable(HnbHeaderView header) {
    this.header = header;
  }

  @Override
  public void run() {
    header.hideHeader();
  }
}

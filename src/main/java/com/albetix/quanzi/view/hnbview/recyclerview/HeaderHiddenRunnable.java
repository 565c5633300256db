package com.albetix.quanzi.view.hnbview.recyclerview;

/**
 * Runs after the header has collapsed and puts it back into the pull state.
 */
class HeaderHiddenRunnable implements Runnable {
  final HnbHeaderView header;

  HeaderHiddenRunnable(HnbHeaderView header) {
    this.header = header;
  }

  @Override
  public void run() {
    header.setState(0);
  }
}

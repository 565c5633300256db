package com.albetix.quanzi.fragment;

class TribeDelayedRefresh implements Runnable {
  final FragTribe tribe;

  TribeDelayedRefresh(FragTribe tribe) {
    this.tribe = tribe;
  }

  @Override
  public void run() {
    // Runnable wrapper so showGuide can be posted to a view.
    tribe.showGuide();
  }
}

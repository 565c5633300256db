/*
 * Runnable that reposts itself on the main handler every 100 ms while tribe.loading is true,
 * counting ticks in tribe.page. At 150 ticks, about 15 s, it ends the load and cancels pending
 * FragTribe requests.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.request.RequestHelper;

class TribeLoadTimer implements Runnable {
  final FragTribe tribe;

  TribeLoadTimer(FragTribe tribe) {
    this.tribe = tribe;
  }

  @Override
  public void run() {
    // Ticks every 100 ms; after 150 ticks the load is treated as timed out
    if (tribe.page >= 150) {
      // An invisible recycler gets the error view; a visible or null recycler only stops
      // refreshing.
      if (tribe.recycler != null && tribe.recycler.getVisibility() == View.INVISIBLE) {
        tribe.showErrorView();
      }
      else {
        tribe.stopRefreshing();
      }
      tribe.stopLoad();
      RequestHelper.cancelRequests(FragTribe.class);
    }
    if (tribe.loading) {
      BasicApplication.getMainHandler().postDelayed(this, 100);
      tribe.page += 1;
    }
  }
}

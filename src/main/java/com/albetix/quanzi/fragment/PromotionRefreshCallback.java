/*
 * Completes a refresh request started by PromotionRefreshListener. Success records the time and
 * increments the count that the listener's 30-second check reads, caches the text and ends the
 * refresh state. Failure only logs and ends the refresh state.
 */
package com.albetix.quanzi.fragment;

import android.util.Log;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

class PromotionRefreshCallback implements OnPairTextListener {
  final PromotionRefreshListener refreshListener;

  PromotionRefreshCallback(PromotionRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  @Override
  public void onPrimaryText(String text) {
    refreshListener.promotion.timestamp = System.currentTimeMillis();
    // Once count is above zero, the listener's throttle applies; while it is zero, any refresh is
    // let through.
    refreshListener.promotion.count += 1;
    Log.d("TIME", "lastRefreshTime:" + refreshListener.promotion.timestamp);
    PrefsHelper.putString(refreshListener.promotion.application, "promotion_more2_json", text);
    refreshListener.promotion.listView.onRefreshComplete();
    if (refreshListener.promotion.listener != null) {
      refreshListener.promotion.listener.onRefresh();
    }
  }

  @Override
  public void onSecondaryText(String text) {
    Logger.debug("debug", "Request Server Failed: " + text);
    refreshListener.promotion.listView.onRefreshComplete();
  }
}

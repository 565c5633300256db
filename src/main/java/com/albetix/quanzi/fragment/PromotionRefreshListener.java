/*
 * Pull-to-refresh handler for the promotion list. It checks the network, refuses repeats by using
 * the timestamp and count that PromotionRefreshCallback writes, and otherwise starts a request
 * whose result goes to that callback.
 */
package com.albetix.quanzi.fragment;

import com.albetix.quanzi.R;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.view.hnbview.CustomListView;

class PromotionRefreshListener implements CustomListView.RefreshListener {
  final FragPromotionMore promotion;

  PromotionRefreshListener(FragPromotionMore promotion) {
    this.promotion = promotion;
  }

  @Override
  public void onRefresh() {
    if (NetworkUtil.isNetworkAvailable(promotion.getActivity())) {
      // Refreshing again within 30 seconds is refused once a refresh has happened
      long refreshInterval = (System.currentTimeMillis() - promotion.timestamp) / 1000;
      // Example: a pull 20 s after the last success gives 20, which is not above 30, so it is
      // refused. The division truncates, so 30.9 s also gives 30 and is refused. The first pull
      // passes through count 0, whatever timestamp holds.
      if (refreshInterval > 30 || promotion.count == 0) {
        new SimpleRequestTask(promotion.getActivity(), new PromotionRefreshCallback(this)).execute(
            "http://m.portal.example/cnd/getAllActivityInfo", "");
      } else {
        ToastUtils.showResource(promotion.application, R.string.refresh_too_fast);
        // Each refused path still calls onRefreshComplete, so the list leaves its refreshing
        // state.
        promotion.listView.onRefreshComplete();
      }
    } else {
      ToastUtils.showResource(promotion.application, R.string.net_error_remind);
      promotion.listView.onRefreshComplete();
    }
  }
}

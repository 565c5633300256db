/*
 * Pull-to-refresh handler for the tribe list. With network it logs a tab_tribe analytics event,
 * reloads the "normal" theme through the adapter and calls startLoad. Without network it ends the
 * refresh animation and shows a toast.
 */
package com.albetix.quanzi.fragment;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

class TribeRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
  final FragTribe tribe;

  TribeRefreshListener(FragTribe tribe) {
    this.tribe = tribe;
  }

  @Override
  public void onPullDistance(int distance) {
  }

  @Override
  public void onRefresh() {
    if (NetworkUtil.isNetworkAvailable(tribe.getActivity())) {
      MobclickAgent.onEvent(tribe.getActivity(), "tab_tribe");
      // There is no null check here, so tribeAdapter must already exist when a pull refresh
      // arrives.
      tribe.tribeAdapter.reloadTheme("normal");
      tribe.startLoad();
    } else {
      tribe.swipe.setRefreshing(false);
      ToastUtils.show(tribe.application,tribe.activity.getResources().getString(R.string.without_network));
    }
  }

  @Override
  public void onPullEnable(boolean refreshing) {
  }
}

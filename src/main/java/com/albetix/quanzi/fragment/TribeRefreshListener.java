package com.albetix.quanzi.fragment;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;

class TribeRefreshListener implements SuperSwipeRefreshLayout.RefreshListener {
  final FragTribe tribe;

  TribeRefreshListener(FragTribe tribe) {
    this.tribe = tribe;
  }

  @Override
  public void onPullDistanceChanged(int distance) {
  }

  @Override
  public void onRefresh() {
    if (NetworkUtil.isNetworkAvailable(tribe.h())) {
      com.umeng.a.b.a(tribe.h(), "tab_tribe");
      // The theme is reset to "normal" before requesting, so the reloaded data starts from the
      // default list.
      tribe.tribeAdapter.reloadTheme("normal");
      tribe.requestData();
    } else {
      // Offline, the swipe indicator is cleared so it doesn't keep spinning.
      tribe.swipe.setRefreshing(false);
      ToastUtils.show(tribe.application,tribe.activity.getResources().getString(R.string.without_network));
    }
  }

  @Override
  public void onRefreshStateChanged(boolean refreshing) {
  }
}

/*
 * Handles a push-up load-more gesture on the tribe list. Without network it turns off the load
 * indicator and shows a toast; otherwise it calls the adapter's loadMore and then startLoad. The
 * distance and enable callbacks do nothing.
 */
package com.albetix.quanzi.fragment;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;

class TribeLoadMoreListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {
  final FragTribe tribe;

  TribeLoadMoreListener(FragTribe tribe) {
    this.tribe = tribe;
  }

  @Override
  public void onLoadMore() {
    if (!NetworkUtil.isNetworkAvailable(BasicApplication.getAppContext())) {
      tribe.swipe.setLoadMore(false);
      ToastUtils.show(tribe.application,tribe.activity.getResources().getString(R.string.without_network));
    } else {
      tribe.tribeAdapter.loadMore();
      tribe.startLoad();
    }
  }

  @Override
  public void onPushEnable(boolean on) {
  }

  @Override
  public void onPushDistance(int distance) {
  }
}

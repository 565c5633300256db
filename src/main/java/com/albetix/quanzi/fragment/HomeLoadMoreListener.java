/*
 * Push-to-load-more handler for the home list. When more pages exist and loading is allowed, it
 * requests the next page. Otherwise it closes the load-more indicator.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;

class HomeLoadMoreListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    final FragHome home;
    HomeLoadMoreListener(FragHome fragment) {
        this.home = fragment;
    }

    @Override
    public void onLoadMore() {
        if (home.noMoreData || !home.canLoadMore) {
            home.swipeRefreshLayout.setLoadMore(false);
        } else if (NetworkUtil.isNetworkAvailable(home.getActivity())) {
            Logger.debug(home.logTag, "bottom load");
            // canLoadMore is cleared before loadPage, so a second pull during the request stops at
            // the first branch instead of asking for the same page again.
            home.canLoadMore = false;
            home.refreshContainer.setVisibility(View.GONE);
            home.iv_bottom_tip.setVisibility(View.GONE);
            home.loadPage(home.pageNumber + 1);
        } else {
            // When offline, hides the refresh container, stops the indicator and shows a
            // no-network toast.
            home.refreshContainer.setVisibility(View.GONE);
            home.swipeRefreshLayout.setLoadMore(false);
            ToastUtils.showResource(home.application, R.string.without_network);
        }
    }

    @Override
    public void onPushEnable(boolean loading) {

    }

    @Override
    public void onPushDistance(int distance) {

    }
}

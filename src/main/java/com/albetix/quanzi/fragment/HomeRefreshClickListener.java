/*
 * On click, starts a "normal" reload with the refresh spinner when the network is available;
 * otherwise stops any running spinner and shows a network-error toast.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;

class HomeRefreshClickListener implements View.OnClickListener {
    final FragHome home;

    HomeRefreshClickListener(FragHome fragHome) {
        this.home = fragHome;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(this.home.activity)) {
            this.home.swipeRefreshLayout.setRefreshing(true);
            this.home.loadData("normal");
            // Returning here keeps the offline handling below from running once a load has
            // started.
            return;
        }
        if (this.home.swipeRefreshLayout.isRefreshing()) {
            this.home.swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showResource(this.home.application, R.string.net_error_remind);
    }
}

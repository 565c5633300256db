/*
 * Runs on the first layout of FragHome's scroll view to start the initial "normal" load with the
 * refresh spinner showing.
 */
package com.albetix.quanzi.fragment;

import android.view.ViewTreeObserver;

import com.albetix.quanzi.util.NetworkUtil;

class HomeFirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FragHome home;

    HomeFirstLayoutListener(FragHome fragHome) {
        this.home = fragHome;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first means later layout passes cannot start another load.
        this.home.scrollViewExt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.home.swipeRefreshLayout.setRefreshing(true);
        // Without a network the spinner is hidden again, but loadData still runs.
        if (!NetworkUtil.isNetworkAvailable(this.home.getActivity())) {
            this.home.swipeRefreshLayout.setRefreshing(false);
        }
        this.home.loadData("normal");
    }
}

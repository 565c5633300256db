/*
 * Pull-to-refresh handler for the home screen. It pauses the auto-sliding container, then reloads
 * in "refresh" mode. If the device is offline, or a refresh happened within the last minute, it
 * instead cancels the pull with a toast and resumes sliding.
 */
package com.albetix.quanzi.fragment;

import android.os.SystemClock;
import android.view.View;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

class HomeRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    final FragHome home;
    HomeRefreshListener(FragHome fragment) {
        this.home = fragment;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(this.home.getActivity())) {
            home.shuffleContainer.stopAutoSlide();
            // lastRequestTime is stamped when a refresh response arrives. For example, last at
            // 100000 ms and now at 130000 ms gives 30000, which is under 60000, so the pull is
            // refused.
            if (SystemClock.elapsedRealtime() - home.lastRequestTime < 60 * 1000L) {
                ToastUtils.showResource(home.application, R.string.refresh_too_fast);
                home.swipeRefreshLayout.setRefreshing(false);
                home.shuffleContainer.resumeAutoSlide();
            } else {
                MobclickAgent.onEvent(home.activity, "home_show");
                // Sliding stays paused on this path. Both select listeners resume it when they
                // run.
                home.loadData("refresh");
            }
        } else {
            home.shuffleContainer.resumeAutoSlide();
            home.swipeRefreshLayout.setRefreshing(false);
            ToastUtils.showResource(home.application, R.string.net_error_remind);
        }
    }

    @Override
    public void onPullDistance(int distance) {
        // A positive distance hides the entryView; zero or negative shows it.
        if(distance>0){
            home.entryView.setVisibility(View.GONE);
        }else {
            home.entryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullEnable(boolean loading) {

    }
}

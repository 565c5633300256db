/*
 * Throttled click handler that refreshes the tribe list. With network it shows the refresh
 * spinner, builds and attaches the theme adapter if none exists, reloads the "normal" theme and
 * calls startLoad. Without network it stops any showing spinner and shows a network-error toast.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.tribe.TribeThemeAdapter;
import com.albetix.quanzi.callback.ThrottledClickListener;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;

class TribeRefreshClickListener extends ThrottledClickListener {
  final FragTribe tribe;

  TribeRefreshClickListener(FragTribe tribe) {
    this.tribe = tribe;
  }

    @Override
    public void onThrottledClick(View v) {
        if (NetworkUtil.isNetworkAvailable(tribe.activity)) {
            tribe.swipe.setRefreshing(true);
            // The adapter is created here when missing because reloadTheme below needs one.
            if (tribe.tribeAdapter == null) {
                tribe.tribeAdapter = new TribeThemeAdapter(tribe.getActivity(), tribe, tribe, tribe,
                        tribe.recycler);
                tribe.recycler.setAdapter(tribe.tribeAdapter);
            }
            tribe.tribeAdapter.reloadTheme("normal");
            tribe.startLoad();
        } else {
            if (tribe.swipe.isRefreshing()) {
                tribe.swipe.setRefreshing(false);
            }
            ToastUtils.show(tribe.application,tribe.getString(R.string.net_error_remind));
        }
    }
}

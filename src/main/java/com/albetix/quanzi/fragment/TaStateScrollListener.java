/*
 * Triggers paging in FragTaState as the RecyclerView scrolls. When the last visible position
 * reaches the final adapter item of the active list, loadMore runs if the network is up; otherwise
 * a no-network toast is shown. A type of "tribe" selects the tribe adapter, and any other value,
 * null included, selects the Q&A adapter.
 */
package com.albetix.quanzi.fragment;

import android.support.v7.widget.RecyclerView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;

class TaStateScrollListener extends RecyclerView.OnScrollListener {
  final FragTaState state;

  TaStateScrollListener(FragTaState state) {
    this.state = state;
  }

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// Example: with 11 items, the check passes once index 10 is visible. onScrolled fires on
		// every scroll step, so loadMore and the toast can repeat while the end stays visible.
		int lastVisibleItemQa = state.layoutManager.findLastVisibleItemPosition();
		if ("tribe".equals(state.type)) {
			if (lastVisibleItemQa == state.tribeAdapter.getItemCount() - 1) {
				if (NetworkUtil.isNetworkAvailable(state.getActivity())) {
					state.loadMore();
				}else{
					ToastUtils.show(state.application,state.activity.getResources().getString(R.string.without_network));
				}
			}
		}else{
			Logger.debug("FragTaState", "lastVisibleItemQa:" + lastVisibleItemQa
					+ ",total:" + state.qaAdapter.getItemCount());
			if (lastVisibleItemQa == state.qaAdapter.getItemCount() - 1) {
				if (NetworkUtil.isNetworkAvailable(state.getActivity())) {
					state.loadMore();
				}else{
					ToastUtils.show(state.application,state.activity.getResources().getString(R.string.without_network));
				}
			}
		}
	}
}

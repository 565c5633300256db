/*
 * Drives paging of the theme ListView. When the last row is visible, the footer shows and loadMore
 * runs; without network, the footer hides and a toast appears. Any other position hides the
 * footer.
 */
package com.albetix.quanzi.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;

class ThemeScrollListener implements AbsListView.OnScrollListener {
  final FragTribeDetailTheme theme;

  ThemeScrollListener(FragTribeDetailTheme theme) {
    this.theme = theme;
  }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Example: rows 5 to 14 visible out of 15 gives 5 + 10 == 15, so loading starts. Lists
        // with 0 or 1 rows are skipped.
        if (totalItemCount > 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
            if (NetworkUtil.isNetworkAvailable(theme.getActivity())) {
                theme.footerView.setVisibility(View.VISIBLE);
                theme.loadMore();
            }else {
                theme.footerView.setVisibility(View.GONE);
                ToastUtils.show(theme.application, theme.activity.getResources().getString(R.string.without_network));
            }
        } else {
            theme.footerView.setVisibility(View.GONE);
        }
    }
}

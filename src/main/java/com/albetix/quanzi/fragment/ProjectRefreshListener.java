/*
 * Pull-to-refresh for the project web view. It reloads the project type page when the network is
 * up, and stops the spinner at once without waiting for the page to load.
 */
package com.albetix.quanzi.fragment;

import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;

class ProjectRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    final FragProject project;
    ProjectRefreshListener(FragProject fragment) {
        this.project = fragment;
    }


    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(BasicApplication
                .getAppContext())) {
            project.projWebView.loadUrl("http://m.portal.example/project/type.html");
        }
        // Runs whether online or offline, so the spinner never stays on.
        project.swipe_container.setRefreshing(false);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean loading) {

    }
}

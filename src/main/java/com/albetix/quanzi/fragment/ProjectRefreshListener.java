package com.albetix.quanzi.fragment;

import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;

class ProjectRefreshListener implements SuperSwipeRefreshLayout.b {
    final FragProject project;
    ProjectRefreshListener(FragProject fragment) {
        this.project = fragment;
    }


    @Override
    public void a() {
        // Without network nothing is loaded; either way the indicator stops immediately, not when
        // the page finishes.
        if (NetworkUtil.isNetworkAvailable(BasicApplication
                .getAppContext())) {
            project.projWebView.loadUrl("http://m.portal.example/project/type.html");
        }
        project.swipe_container.setRefreshing(false);
    }

    @Override
    public void a(int distance) {

    }

    @Override
    public void a(boolean loading) {

    }
}

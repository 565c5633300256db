/*
 * Routes pull-to-refresh and load-more events from a HnbRecyclerView to FragForQa's loaders,
 * closing the header or footer at once when there is no network. One instance type serves two
 * lists: the view with id recycler_view loads more tagged questions, and any other view loads more
 * of the main Q&A list.
 */
package com.albetix.quanzi.fragment;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.view.hnbview.recyclerview.HnbRecyclerView;

class QaRefreshLoadListener implements HnbRecyclerView.OnLoadListener {
    final FragForQa fragment;
    final HnbRecyclerView recyclerView;

    QaRefreshLoadListener(FragForQa fragForQa, HnbRecyclerView hnbRecyclerView) {
        this.fragment = fragForQa;
        this.recyclerView = hnbRecyclerView;
    }

    @Override
    public void onRefresh() {
        // Refresh always reloads the main list, whichever view sent it.
        if (NetworkUtil.isNetworkAvailable(this.fragment.application)) {
            this.fragment.loadQaList("refresh");
        } else {
            this.recyclerView.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtil.isNetworkAvailable(this.fragment.application)) {
            this.recyclerView.loadMoreComplete();
        } else if (this.recyclerView.getId() == R.id.recycler_view) {
            this.fragment.loadTagQa("more");
        } else {
            this.fragment.loadQaList("more");
        }
    }
}

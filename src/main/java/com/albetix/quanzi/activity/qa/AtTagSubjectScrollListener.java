/*
 * Links the tag subject list's load callbacks to AtTagSubject: onLoadMore calls loadMoreQuestions,
 * and onRefresh does nothing.
 */
package com.albetix.quanzi.activity.qa;

import com.albetix.quanzi.view.hnbview.recyclerview.HnbRecyclerView;

class AtTagSubjectScrollListener implements HnbRecyclerView.OnLoadListener {
    final AtTagSubject subject;

    AtTagSubjectScrollListener(AtTagSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        subject.loadMoreQuestions();
    }
}

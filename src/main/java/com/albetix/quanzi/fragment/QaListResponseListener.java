/*
 * Applies one page of questions from the Q&A list request to FragForQa: a "refresh" replaces the
 * list, while any other mode appends only questions not seen before. qaSet does the deduplication,
 * and qaList keeps the display order the adapter reads. A page shorter than 20, or an empty one,
 * marks the list as having no more data.
 */
package com.albetix.quanzi.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.albetix.quanzi.activity.qa.AtHnbQa;
import com.albetix.quanzi.model.question.QuestionPage.Question;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

class QaListResponseListener implements Response.Listener {
    final FragForQa fragment;
    final String mode;

    QaListResponseListener(FragForQa fragment, String mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onResponse(Object obj) {
        // The load-more footer is stopped for every response, even one that is not a
        // LinkedHashSet.
        this.fragment.qaRecyclerView.loadMoreComplete();
        if (obj != null && (obj instanceof LinkedHashSet)) {
            LinkedHashSet linkedHashSet = (LinkedHashSet) obj;
            if (linkedHashSet.size() > 0) {
                // 20 is taken as a full page; a page of 12 means the end was reached.
                if (linkedHashSet.size() < 20) {
                    this.fragment.qaRecyclerView.setNoMore(true);
                    this.fragment.qaRecyclerView.setLoadingMoreEnabled(true);
                }
                // The shared static counter grows by the raw page size, duplicates included.
                AtHnbQa.clickedTabIndex += linkedHashSet.size();
                int itemCount = 0;
                int firstVisibleItemPosition;
                if (this.mode.equals("refresh")) {
                    this.fragment.qaSet.clear();
                    this.fragment.qaList.clear();
                    this.fragment.qaSet.addAll(linkedHashSet);
                    this.fragment.qaList.addAll(new ArrayList(linkedHashSet));
                    if (this.fragment.qaAdapter != null) {
                        this.fragment.qaAdapter.notifyDataSetChanged();
                    }
                    // A refresh returns here, so the append loop and range insert below never run
                    // for it.
                    this.fragment.qaRecyclerView.refreshComplete();
                    return;
                }
                Iterator it = linkedHashSet.iterator();
                Question currentItem;
                while (it.hasNext()) {
                    currentItem = (Question) it.next();
                    // Only questions absent from qaSet are added; with 20 received and 3 already
                    // known, itemCount ends at 17.
                    if (!this.fragment.qaSet.contains(currentItem)) {
                        this.fragment.qaSet.add(currentItem);
                        this.fragment.qaList.add(currentItem);
                        itemCount++;
                    }
                }
                if (this.fragment.qaAdapter != null) {
                    // New rows are announced just after the last visible position, not at the end
                    // of qaList.
                    firstVisibleItemPosition = ((LinearLayoutManager) this.fragment.qaRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    this.fragment.qaAdapter.notifyItemRangeInserted(firstVisibleItemPosition + 1, itemCount);
                }
            } else if (this.fragment.qaRecyclerView != null) {
                this.fragment.qaRecyclerView.setNoMore(true);
                this.fragment.qaRecyclerView.setLoadingMoreEnabled(true);
                // An empty refresh still has to close the refresh header.
                if (this.mode.equals("refresh")) {
                    this.fragment.qaRecyclerView.refreshComplete();
                }
            }
        }
    }
}

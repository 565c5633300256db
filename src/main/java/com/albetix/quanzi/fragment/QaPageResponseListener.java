/*
 * Applies one page of tag-filtered questions to the buffer list behind FragForQa's
 * contentRecyclerView. Mode "more" appends only questions not yet buffered, "delete" replaces the
 * buffer and refreshes the current adapter, and any other mode replaces the buffer and builds a
 * new AdQa adapter over it. qaSetBuffer deduplicates while qaBuffer holds display order.
 */
package com.albetix.quanzi.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.albetix.quanzi.activity.qa.AtHnbQa;
import com.albetix.quanzi.adapter.qa.AdQa;
import com.albetix.quanzi.model.question.QuestionPage.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

class QaPageResponseListener implements Response.Listener {
    final FragForQa fragment;
    final String mode;

    QaPageResponseListener(FragForQa fragment, String mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onResponse(Object obj) {
        // The footer spinner is stopped for every response before the payload is examined.
        this.fragment.contentRecyclerView.loadMoreComplete();
        if (obj != null && (obj instanceof HashSet)) {
            LinkedHashSet linkedHashSet = (LinkedHashSet) obj;
            if (linkedHashSet.size() > 0) {
                // Fewer than 20 items marks the last page; exactly 20 leaves load-more possible.
                if (linkedHashSet.size() < 20) {
                    this.fragment.contentRecyclerView.setNoMore(true);
                    this.fragment.contentRecyclerView.setLoadingMoreEnabled(true);
                }
                // The static counter advances by the raw page size, before duplicates are
                // filtered.
                AtHnbQa.pendingTabIndex += linkedHashSet.size();
                int itemCount = 0;
                int firstVisibleItemPosition;
                if (this.mode.equals("more")) {
                    Iterator it = linkedHashSet.iterator();
                    while (it.hasNext()) {
                        Question currentItem = (Question) it.next();
                        // Only unseen questions enter both buffers, and itemCount counts just
                        // those for the insert range.
                        if (!this.fragment.qaSetBuffer.contains(currentItem)) {
                            this.fragment.qaSetBuffer.add(currentItem);
                            this.fragment.qaBuffer.add(currentItem);
                            itemCount++;
                        }
                    }
                    if (this.fragment.tagAdapter != null) {
                        // With the last visible row at index 14 and 5 new items, positions 15 to
                        // 19 are reported as inserted.
                        firstVisibleItemPosition = ((LinearLayoutManager) this.fragment.contentRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        this.fragment.tagAdapter.notifyItemRangeInserted(firstVisibleItemPosition + 1, itemCount);
                    }
                } else if (this.mode.equals("delete")) {
                    // Both buffers are refilled in place, so the existing tagAdapter only needs a
                    // full data-changed notice.
                    this.fragment.qaBuffer.clear();
                    this.fragment.qaSetBuffer.clear();
                    this.fragment.qaSetBuffer.addAll(linkedHashSet);
                    this.fragment.noSelectedTags = false;
                    this.fragment.qaBuffer.addAll(new ArrayList(linkedHashSet));
                    if (this.fragment.tagAdapter != null) {
                        this.fragment.tagAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any other mode fills the buffers from scratch, then sets view visibility,
                    // calls setPullRefresh with false and shows the selected tags before attaching
                    // an adapter.
                    this.fragment.qaBuffer.clear();
                    this.fragment.qaSetBuffer.clear();
                    this.fragment.qaBuffer.addAll(new ArrayList(linkedHashSet));
                    this.fragment.qaSetBuffer.addAll(linkedHashSet);
                    this.fragment.updateVisibility(true, false, true, false);
                    this.fragment.setPullRefresh(this.fragment.contentRecyclerView, false);
                    this.fragment.showSelectedTags();
                    this.fragment.noSelectedTags = false;
                    Bundle bundle = new Bundle();
                    // The buffer list itself goes into the bundle under "qa", and the cast needs
                    // qaBuffer to be Serializable at runtime.
                    bundle.putSerializable("qa", (Serializable) this.fragment.qaBuffer);
                    this.fragment.tagAdapter = new AdQa(this.fragment.application, 1, bundle, this.fragment.listener);
                    // Setting the new adapter replaces whatever contentRecyclerView showed before.
                    this.fragment.contentRecyclerView.setAdapter(this.fragment.tagAdapter);
                }
            } else if (this.fragment.contentRecyclerView != null) {
                // An empty page ends paging and leaves the buffers untouched.
                this.fragment.contentRecyclerView.setNoMore(true);
                this.fragment.contentRecyclerView.setLoadingMoreEnabled(true);
            }
        }
    }
}

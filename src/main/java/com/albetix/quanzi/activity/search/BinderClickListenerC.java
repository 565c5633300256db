/*
 * Click listener that ButterKnife's debouncing base wraps, so rapid repeated clicks are dropped;
 * each accepted click is forwarded to AtSearcher.onClick with the clicked view.
 */
package com.albetix.quanzi.activity.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BinderClickListenerC extends DebouncingOnClickListener {

    final AtSearcher$$ViewBinder binder;
    final AtSearcher searcher;

    BinderClickListenerC(AtSearcher$$ViewBinder binder, AtSearcher searcher) {
        this.binder = binder;
        this.searcher = searcher;
    }

    @Override
    public void doClick(View view) {
        searcher.onClick(view);
    }
}

package com.albetix.quanzi.activity.tribe;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced publish-button clicks to AtTribeDetailNew.onClick. Rapid repeat taps collapse
 * into one call.
 */
class PublishClickListener extends DebouncingOnClickListener {

    final AtTribeDetailNew$$ViewBinder viewBinder;
    final AtTribeDetailNew target;

    PublishClickListener(AtTribeDetailNew$$ViewBinder viewBinder, AtTribeDetailNew target) {
        this.viewBinder = viewBinder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}

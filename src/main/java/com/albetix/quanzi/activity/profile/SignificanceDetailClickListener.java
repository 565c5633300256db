/*
 * ButterKnife debounced click listener that forwards a click on the bound view to
 * AtSignificanceDetail.onClick. The debouncing base class drops rapid repeat clicks before doClick
 * runs.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignificanceDetailClickListener extends DebouncingOnClickListener {
    final AtSignificanceDetail$$ViewBinder binder;

    final AtSignificanceDetail owner;

    SignificanceDetailClickListener(AtSignificanceDetail$$ViewBinder viewBinder, AtSignificanceDetail significanceDetail) {
        binder = viewBinder;
        owner = significanceDetail;
    }

    @Override
    public void doClick(View view) {
        owner.onClick();
    }
}

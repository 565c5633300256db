/*
 * Forwards debounced clicks on the back button to AtTribeDetailNew.onClick, which finishes the
 * screen with a slide-out animation.
 */
package com.albetix.quanzi.activity.tribe;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {

    final AtTribeDetailNew$$ViewBinder viewBinder;
    final AtTribeDetailNew target;

    BackClickListener(AtTribeDetailNew$$ViewBinder viewBinder, AtTribeDetailNew target) {
        this.viewBinder = viewBinder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}

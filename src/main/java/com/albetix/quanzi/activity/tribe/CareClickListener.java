/*
 * Forwards debounced clicks on the follow button to AtTribeDetailNew.onClick, which checks login
 * and network before joining or leaving the tribe.
 */
package com.albetix.quanzi.activity.tribe;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CareClickListener extends DebouncingOnClickListener {

    final AtTribeDetailNew$$ViewBinder viewBinder;
    final AtTribeDetailNew target;

    CareClickListener(AtTribeDetailNew$$ViewBinder viewBinder, AtTribeDetailNew target) {
        this.viewBinder = viewBinder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}

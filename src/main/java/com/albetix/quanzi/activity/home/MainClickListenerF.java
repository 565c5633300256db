/*
 * Debounced click listener that routes each accepted click to AtMain.onClick, which picks its
 * action from the view it is given.
 */
package com.albetix.quanzi.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainClickListenerF extends DebouncingOnClickListener {
    final AtMain$$ViewBinder binder;
    final AtMain target;

    MainClickListenerF(AtMain$$ViewBinder binder, AtMain atMain) {
        this.binder = binder;
        this.target = atMain;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}

/*
 * Sends debounced clicks on a bound FragHome view into FragHome.onClick, where the fragment's
 * shared handler chooses the action by view id.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QaExpertClickListener extends DebouncingOnClickListener {
    final FragHome$$ViewBinder binder;
    final FragHome home;

    QaExpertClickListener(FragHome$$ViewBinder binder, FragHome fragHome) {
        this.binder = binder;
        this.home = fragHome;
    }

    @Override
    public void doClick(View view) {
        this.home.onClick(view);
    }
}

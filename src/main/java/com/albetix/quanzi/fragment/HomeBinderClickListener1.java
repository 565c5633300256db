package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click to FragHome.onClick after ButterKnife's debounce has dropped rapid repeats.
 */
class HomeBinderClickListener1 extends DebouncingOnClickListener {
    final FragHome$$ViewBinder binder;
    final FragHome home;

    HomeBinderClickListener1(FragHome$$ViewBinder fragHome$$ViewBinder, FragHome fragHome) {
        this.binder = fragHome$$ViewBinder;
        this.home = fragHome;
    }

    @Override
    public void doClick(View view) {
        this.home.onClick(view);
    }
}

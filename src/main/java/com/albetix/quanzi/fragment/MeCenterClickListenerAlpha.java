/*
 * Debounced click listener from ButterKnife view binding. The base class drops rapid repeat
 * clicks, and doClick passes the clicked view to FragMeCenter.onClick.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeCenterClickListenerAlpha extends DebouncingOnClickListener {
    final FragMeCenter$$ViewBinder binder;
    final FragMeCenter center;
    MeCenterClickListenerAlpha(FragMeCenter$$ViewBinder binder, FragMeCenter center) {
        this.binder =binder;
        this.center = center;
    }
    @Override
    public void doClick(View v) {
       this.center.onClick(v);
    }
}

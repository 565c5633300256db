/*
 * ButterKnife debounced listener whose doClick hands the tapped view to FragMeCenter.onClick.
 * Quick double taps are dropped by the base class first.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeCenterClickListenerEpsilon extends DebouncingOnClickListener {
    final FragMeCenter$$ViewBinder binder;
    final FragMeCenter center;
    MeCenterClickListenerEpsilon(FragMeCenter$$ViewBinder binder, FragMeCenter center) {
        this.binder =binder;
        this.center = center;
    }
    @Override
    public void doClick(View v) {
       this.center.onClick(v);
    }
}

/*
 * Forwards debounced clicks to FragMeCenter.onClick. The ButterKnife base class ignores repeat
 * taps, and the fragment tells views apart by the view argument.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeCenterClickListenerDelta extends DebouncingOnClickListener {
    final FragMeCenter$$ViewBinder binder;
    final FragMeCenter center;
    MeCenterClickListenerDelta(FragMeCenter$$ViewBinder binder, FragMeCenter center) {
        this.binder =binder;
        this.center = center;
    }
    @Override
    public void doClick(View v) {
       this.center.onClick(v);
    }
}

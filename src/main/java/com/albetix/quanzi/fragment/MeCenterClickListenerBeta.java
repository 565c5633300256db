/*
 * ButterKnife binding listener for FragMeCenter. After the debouncing base class filters quick
 * repeat taps, the clicked view goes to the fragment's shared onClick.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeCenterClickListenerBeta extends DebouncingOnClickListener {
    final FragMeCenter$$ViewBinder binder;
    final FragMeCenter center;
    MeCenterClickListenerBeta(FragMeCenter$$ViewBinder binder, FragMeCenter center) {
        this.binder =binder;
        this.center = center;
    }
    @Override
    public void doClick(View v) {
       this.center.onClick(v);
    }
}

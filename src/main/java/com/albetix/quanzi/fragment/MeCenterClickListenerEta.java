/*
 * Debounced ButterKnife click listener that sends the tapped view on to FragMeCenter.onClick.
 * Repeat taps in quick succession are filtered out.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeCenterClickListenerEta extends DebouncingOnClickListener {
    final FragMeCenter$$ViewBinder binder;
    final FragMeCenter center;
    MeCenterClickListenerEta(FragMeCenter$$ViewBinder binder, FragMeCenter center) {
        this.binder =binder;
        this.center = center;
    }
    @Override
    public void doClick(View v) {
       this.center.onClick(v);
    }
}

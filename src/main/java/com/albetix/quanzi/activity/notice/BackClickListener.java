/*
 * Forwards a tap on the back button to AtHomeMsgCenter.onClick. The debouncing base class ignores
 * repeat taps until the next frame.
 */
package com.albetix.quanzi.activity.notice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final AtHomeMsgCenter$$ViewBinder binder;
  final AtHomeMsgCenter center;

  BackClickListener(AtHomeMsgCenter$$ViewBinder binder, AtHomeMsgCenter center) {
    this.binder = binder;
    this.center = center;
  }

  @Override
  public void doClick(View view) {
    center.onClick(view);
  }
}

/*
 * Forwards a tap on the question row to AtHomeMsgCenter.onClick, which opens AtMyQa. The base
 * class drops repeat taps until the next frame.
 */
package com.albetix.quanzi.activity.notice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QaClickListener extends DebouncingOnClickListener {
  final AtHomeMsgCenter$$ViewBinder binder;
  final AtHomeMsgCenter center;

  QaClickListener(AtHomeMsgCenter$$ViewBinder binder, AtHomeMsgCenter center) {
    this.binder = binder;
    this.center = center;
  }

  @Override
  public void doClick(View view) {
    center.onClick(view);
  }
}

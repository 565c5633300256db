/*
 * Forwards a tap on the message row to AtHomeMsgCenter.onClick, which opens AtMyMessage. The base
 * class drops repeat taps until the next frame.
 */
package com.albetix.quanzi.activity.notice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgClickListener extends DebouncingOnClickListener {
  final AtHomeMsgCenter$$ViewBinder binder;
  final AtHomeMsgCenter center;

  MsgClickListener(AtHomeMsgCenter$$ViewBinder binder, AtHomeMsgCenter center) {
    this.binder = binder;
    this.center = center;
  }

  @Override
  public void doClick(View view) {
    center.onClick(view);
  }
}

/*
 * ButterKnife debounced click listener that forwards each accepted click to FragTribe.onClick. The
 * binder reference is held but not used here.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TribeViewClickListener extends DebouncingOnClickListener {
  final FragTribe$$ViewBinder binder;
  final FragTribe tribe;

  TribeViewClickListener(FragTribe$$ViewBinder binder, FragTribe tribe) {
    this.binder = binder;
    this.tribe = tribe;
  }

  @Override
  public void doClick(View view) {
    tribe.onClick(view);
  }
}

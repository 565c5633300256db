/*
 * Forwards clicks on the ask view to the AtQaSearch activity's onClick, after ButterKnife's
 * debouncing base filters out rapid repeat clicks.
 */
package com.albetix.quanzi.activity.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AskClickListener extends DebouncingOnClickListener {
  final AtQaSearch$$ViewBinder binder;

  final AtQaSearch search;

  AskClickListener(AtQaSearch$$ViewBinder binder, AtQaSearch search) {
    this.binder = binder;
    this.search = search;
  }

  @Override public void doClick(View view) {
    search.onClick(view);
  }
}

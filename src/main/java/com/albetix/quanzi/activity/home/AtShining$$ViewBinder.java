/*
 * Looks up the required splash image view by id and casts it into AtShining's field. unbind clears
 * that field.
 */
package com.albetix.quanzi.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtShining$$ViewBinder<T extends AtShining> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_shanping, "field 'iv_shanping'");
    target.iv_shanping = finder.castView(view, R.id.iv_shanping, "field 'iv_shanping'");
  }

  @Override public void unbind(T target) {
    target.iv_shanping = null;
  }
}

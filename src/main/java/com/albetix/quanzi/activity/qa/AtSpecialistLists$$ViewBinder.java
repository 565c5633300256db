/*
 * Finds the required specialist RecyclerView by id, failing with the quoted field name if it is
 * absent, and stores it on the target. unbind clears that one field.
 */
package com.albetix.quanzi.activity.qa;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtSpecialistLists$$ViewBinder<T extends AtSpecialistLists> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_specialists, "field 'mRvSpecialists'");
    target.mRvSpecialists = finder.castView(view, R.id.rv_specialists, "field 'mRvSpecialists'");
  }

  @Override public void unbind(T target) {
    target.mRvSpecialists = null;
  }
}

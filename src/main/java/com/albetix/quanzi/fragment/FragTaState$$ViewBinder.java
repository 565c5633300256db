/*
 * Generated ButterKnife binder: bind assigns the required recycler_view to
 * FragTaState.mRecyclerView, and unbind sets that field back to null.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class FragTaState$$ViewBinder<T extends FragTaState> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}

/*
 * Butter Knife binder for FragTribeDetailTheme. bind finds the required list view by id and stores
 * it in mListView, and unbind sets that field back to null.
 */
package com.albetix.quanzi.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

// Generated code from Butter Knife. Do not modify!
public class FragTribeDetailTheme$$ViewBinder<T extends com.albetix.quanzi.fragment.FragTribeDetailTheme> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_tribe_detail_theme, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_tribe_detail_theme, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}

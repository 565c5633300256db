/*
 * Binds the AtQaSearch screen's views for ButterKnife. The base binder fills the shared fields
 * first. This binder then stores the ask and delete views and gives each a listener that calls the
 * activity's onClick.
 */
package com.albetix.quanzi.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtQaSearch$$ViewBinder<T extends AtQaSearch> extends BaseSearch$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_ask, "field 'tv_Ask' and method 'onClick'");
    target.tv_Ask = finder.castView(view, R.id.tv_ask, "field 'tv_Ask'");
    view.setOnClickListener(new AskClickListener(this, target));

    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view.setOnClickListener(new DeleteClickListener(this, target));

    // The string is read from resources at bind time, and unbind does not clear it.
    target.cancel = finder.getContext(source).getResources().getString(R.string.cancel);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tv_Ask = null;
    target.iv_delete = null;
  }
}

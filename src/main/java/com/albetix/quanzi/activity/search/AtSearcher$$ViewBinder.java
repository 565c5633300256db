/*
 * Binds the AtSearcher screen's views for ButterKnife after the base binder fills the shared
 * fields. The cancel and delete views are stored and given click listeners. The back button is
 * already stored by the base binder, so it only gets a listener here.
 */
package com.albetix.quanzi.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtSearcher$$ViewBinder<T extends AtSearcher> extends BaseSearch$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(new BinderClickListenerA(this, target));

    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view.setOnClickListener(new BinderClickListenerB(this, target));

    view = finder.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    view.setOnClickListener(new BinderClickListenerC(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // ib_back is left to the base unbind, which nulls it along with the other shared fields.
    target.tv_cancel = null;
    target.iv_delete = null;
  }
}

/*
 * Generated ButterKnife binder for FragProject. bind looks up four required views in source, casts
 * each one into its field on target, and attaches click listeners to the share and call buttons.
 * unbind clears those four fields.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class FragProject$$ViewBinder<T extends FragProject> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.projWebView, "field 'projWebView'");
    target.projWebView = finder.castView(view, R.id.projWebView, "field 'projWebView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_container'");
    target.swipe_container = finder.castView(view, R.id.swipe_container, "field 'swipe_container'");
    view = finder.findRequiredView(source, R.id.loading_pager, "field 'loadingPagerView'");
    target.loadingPagerView = finder.castView(view, R.id.loading_pager, "field 'loadingPagerView'");
    view = finder.findRequiredView(source, R.id.ib_select_call, "field 'ib_select_call'");
    target.ib_select_call = finder.castView(view, R.id.ib_select_call, "field 'ib_select_call'");
    // The description string names this binding in the exception that findRequiredView throws when
    // R.id.ib_share is missing from the layout.
    view = finder.findRequiredView(source, R.id.ib_share, "method 'onClick'");
    view.setOnClickListener(
      new ProjectClickListenerAlpha(this, target)
    );
    view = finder.findRequiredView(source, R.id.ib_call, "method 'onClick'");
    view.setOnClickListener(
      new ProjectClickListenerBeta(this, target)
    );
  }

  /**
   * Only the view fields are nulled here. The listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.projWebView = null;
    target.swipe_container = null;
    target.loadingPagerView = null;
    target.ib_select_call = null;
  }
}

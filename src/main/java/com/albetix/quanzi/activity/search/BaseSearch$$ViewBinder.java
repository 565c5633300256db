/*
 * Binds the views every search screen shares, for ButterKnife. bind looks up each required view in
 * the source and stores it, cast to the field's type where needed, and unbind nulls the same
 * fields. Subclass binders call bind and unbind here first and then handle their own views.
 */
package com.albetix.quanzi.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class BaseSearch$$ViewBinder<T extends BaseSearch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // every search layout must contain all seven of these views.
    target.his_container = finder.castView((View) finder.findRequiredView(source, R.id.his_container, "field 'his_container'"), R.id.his_container, "field 'his_container'");
    target.unuseView = finder.findRequiredView(source, R.id.unuseView, "field 'unuseView'");
    target.et_search = finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
    target.ib_back = finder.castView((View) finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'"), R.id.ib_back, "field 'ib_back'");
    target.gif_loading = finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gif_loading'"), R.id.gif_loading, "field 'gif_loading'");
    target.parentPanel = finder.findRequiredView(source, R.id.parentPanel, "field 'parentPanel'");
    target.anchorView = finder.findRequiredView(source, R.id.ll_action_bar, "field 'anchorView'");
  }

  @Override public void unbind(T target) {
    target.his_container = null;
    target.unuseView = null;
    target.et_search = null;
    target.ib_back = null;
    target.gif_loading = null;
    target.parentPanel = null;
    target.anchorView = null;
  }
}

/*
 * Butter Knife binder for FragTribe. bind looks up each view in the source, casts it into its
 * target field, and wires the publish button's click to TribeViewClickListener. unbind nulls the
 * same five fields so the fragment drops its view references.
 */
package com.albetix.quanzi.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class FragTribe$$ViewBinder<T extends com.albetix.quanzi.fragment.FragTribe> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // each of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ib_publish, "field 'ib_pub' and method 'onClick'");
    target.ib_pub = finder.castView(view, R.id.ib_publish, "field 'ib_pub'");
    // The listener goes on the same view object found just above, which is the publish button.
    view.setOnClickListener(new TribeViewClickListener(this, target));
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.loading_pager, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_pager, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.rl_loading_pager_error, "field 'loadingErrorView'");
    target.loadingErrorView = finder.castView(view, R.id.rl_loading_pager_error, "field 'loadingErrorView'");
  }

  @Override public void unbind(T target) {
    target.swipe = null;
    target.ib_pub = null;
    target.recycler = null;
    target.loadingView = null;
    target.loadingErrorView = null;
  }
}

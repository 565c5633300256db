/*
 * Binds AtAllDaily's three annotated view fields to the views found by id in the given source,
 * after the AtWebView binder has bound the inherited fields, and clears them again on unbind.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView$$ViewBinder;

public class AtAllDaily$$ViewBinder<T extends AtAllDaily> extends AtWebView$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binder runs first, so inherited fields are set before these three; unbind
    // likewise nulls the parent's fields before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.parentPanel, "field 'parentPanel'");
    target.parentPanel = finder.castView(view, R.id.parentPanel, "field 'parentPanel'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_actionbar_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_actionbar_right, "field 'tvRight'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.parentPanel = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}

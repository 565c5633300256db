/*
 * Binds the four views of a promotion row to the holder's fields by resource id and clears them
 * again on unbind. Each lookup is required, so a layout missing any of these ids fails at bind
 * time with the quoted field name in the error instead of leaving a null field.
 */
package com.albetix.quanzi.adapter.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AdPromotion$ViewHolder$$ViewBinder<T extends AdPromotion.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_promotion_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_promotion_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.tv_promotion_view_number, "field 'viewNumTV'");
    target.viewNumTV = finder.castView(view, R.id.tv_promotion_view_number, "field 'viewNumTV'");
    view = finder.findRequiredView(source, R.id.iv_promotion, "field 'essIV'");
    target.essIV = finder.castView(view, R.id.iv_promotion, "field 'essIV'");
    view = finder.findRequiredView(source, R.id.iv_is_newer, "field 'isNewer'");
    target.isNewer = finder.castView(view, R.id.iv_is_newer, "field 'isNewer'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.titleTV = null;
    target.viewNumTV = null;
    target.essIV = null;
    target.isNewer = null;
  }
}

/*
 * Binds AtPromotionMore's tab layout and view pager to the layout views with matching IDs, and
 * clears both fields on unbind.
 */
package com.albetix.quanzi.activity.promotion;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtPromotionMore$$ViewBinder<T extends AtPromotionMore> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the ID is absent, so bind must run
    // after the layout is set.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.tab_layout = null;
    target.viewpager = null;
  }
}

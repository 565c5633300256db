/*
 * Looks up each view by resource id in the inflated layout, casts it and stores it on the matching
 * field of the target activity, and attaches click listeners to the ask and search views. unbind
 * clears the same six fields so the target stops holding on to views.
 */
package com.albetix.quanzi.activity.qa;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtHnbQa$$ViewBinder<T extends AtHnbQa> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_qa_root, "field 'll_qa_root'");
    target.ll_qa_root = (LinearLayout) finder.castView(view, R.id.ll_qa_root, "field 'll_qa_root'");
    // The description string tells ButterKnife which field and which click method need this view.
    // It is used in its error message if the view is missing.
    view = finder.findRequiredView(source, R.id.tv_ask, "field 'tv_ask' and method 'onClick'");
    target.tv_ask = (TextView) finder.castView(view, R.id.tv_ask, "field 'tv_ask'");
    // The listener receives both this binder and the target, so a click on tv_ask can reach the
    // target's handler.
    view.setOnClickListener(new HnbQaFirstClickListener(this,target));
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onClick'");
    target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    view.setOnClickListener(new HnbQaSecondClickListener(this,target));
    view = finder.findRequiredView(source, R.id.unuseView, "field 'unuseView'");
    // This view is stored without a cast because the field is a plain View.
    target.unuseView = view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
  }

  /**
   * These are the same six fields that bind set. Listeners already attached to the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.ll_qa_root = null;
    target.tv_ask = null;
    target.et_search = null;
    target.unuseView = null;
    target.tabLayout = null;
  }
}

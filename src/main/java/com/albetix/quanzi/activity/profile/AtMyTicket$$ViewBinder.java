/*
 * Connects six views of the coupon screen to AtMyTicket's fields through ButterKnife: the pager,
 * tab bar, both action bar texts, back button and loading view. bind finds each id in the source
 * and casts it to the field's type; unbind sets the same six fields back to null.
 */
package com.albetix.quanzi.activity.profile;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.view.hnbview.GifMovieView;

public class AtMyTicket$$ViewBinder<T extends AtMyTicket> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description, so the layout
    // must hold all six ids.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_right, "field 'tv_actionbar_right'");
    target.tv_actionbar_right = finder.castView(view, R.id.tv_actionbar_right, "field 'tv_actionbar_right'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'tv_actionbar_left'");
    target.tv_actionbar_left = finder.castView(view, R.id.tv_actionbar_left, "field 'tv_actionbar_left'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.gif_loading, "field 'gif_loading'");
    target.gif_loading = finder.castView(view, R.id.gif_loading, "field 'gif_loading'");
  }

  @Override public void unbind(T target) {
    // Code that runs after unbind will find these fields null.
    target.viewPager = null;
    target.tabLayout = null;
    target.tv_actionbar_right = null;
    target.tv_actionbar_left = null;
    target.ib_back = null;
    target.gif_loading = null;
  }
}

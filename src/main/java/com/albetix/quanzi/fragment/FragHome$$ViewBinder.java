/*
 * Connects a FragHome instance to the views of its inflated layout. bind looks up each id in
 * source through the finder, casts the view to the type of the matching field and stores it, then
 * attaches click listeners to six views. The first four of those listeners forward straight to
 * target.onClick. unbind later clears the same sixteen fields. bind has to run before the fragment
 * touches any of these fields.
 */
package com.albetix.quanzi.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albetix.quanzi.R;
import com.albetix.quanzi.view.hnbview.HnbAutoViewPager;
import com.albetix.quanzi.view.hnbview.ScrollViewExt;
import com.albetix.quanzi.view.hnbviewgroup.HnbLinearLayout;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;

public class FragHome$$ViewBinder<T extends FragHome> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rlShuffling'");
    target.rlShuffling = finder.castView(view, R.id.rl_1, "field 'rlShuffling'");
    view = finder.findRequiredView(source, R.id.guidePages, "field 'shuffleContainer'");
    target.shuffleContainer = finder.castView(view, R.id.guidePages, "field 'shuffleContainer'");
    view = finder.findRequiredView(source, R.id.viewGroup, "field 'dotContainer'");
    target.dotContainer = finder.castView(view, R.id.viewGroup, "field 'dotContainer'");
    view = finder.findRequiredView(source, R.id.container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scrollViewExt, "field 'scrollViewExt'");
    target.scrollViewExt = finder.castView(view, R.id.scrollViewExt, "field 'scrollViewExt'");
    // The four layout_strategy fields and loadingErrorView are declared as plain View, so the
    // found view is stored without castView.
    view = finder.findRequiredView(source, R.id.layout_strategy_4, "field 'layout_strategy_4'");
    target.layout_strategy_4 = view;
    view = finder.findRequiredView(source, R.id.layout_strategy_3, "field 'layout_strategy_3'");
    target.layout_strategy_3 = view;
    view = finder.findRequiredView(source, R.id.layout_strategy_2, "field 'layout_strategy_2'");
    target.layout_strategy_2 = view;
    view = finder.findRequiredView(source, R.id.layout_strategy_1, "field 'layout_strategy_1'");
    target.layout_strategy_1 = view;
    view = finder.findRequiredView(source, R.id.lv_theme, "field 'lvTheme'");
    target.lvTheme = finder.castView(view, R.id.lv_theme, "field 'lvTheme'");
    view = finder.findRequiredView(source, R.id.rl_5_2, "field 'refreshContainer'");
    target.refreshContainer = finder.castView(view, R.id.rl_5_2, "field 'refreshContainer'");
    view = finder.findRequiredView(source, R.id.iv_bottom_tip, "field 'iv_bottom_tip'");
    target.iv_bottom_tip = finder.castView(view, R.id.iv_bottom_tip, "field 'iv_bottom_tip'");
    view = finder.findRequiredView(source, R.id.loading_pager, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_pager, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.rl_pager_error, "field 'loadingErrorView'");
    target.loadingErrorView = view;
    view = finder.findRequiredView(source, R.id.btn_try, "field 'retryButton'");
    target.retryButton = finder.castView(view, R.id.btn_try, "field 'retryButton'");
    // The description names both the field and the click method because this one view serves both
    // purposes; castView is applied only for the field assignment.
    view = finder.findRequiredView(source, R.id.tv_strategy_more, "field 'tvStrategyMore' and method 'onClick'");
    target.tvStrategyMore = finder.castView(view, R.id.tv_strategy_more, "field 'tvStrategyMore'");
    // DebouncingOnClickListener passes a click to doClick only while no other debounced click is
    // pending on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views that only carry a click handler get no field; the shared view variable is simply
    // reused for them.
    view = finder.findRequiredView(source, R.id.im_strategy_enter, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_circle_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_circle_enter, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_qa_more, "method 'onClick'");
    // The two question-related views use their own listener classes, built with this binder and
    // the target, instead of an inline debouncing wrapper.
    view.setOnClickListener(new QaMoreClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_qa_expert, "method 'onClick'");
    view.setOnClickListener(new QaExpertClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listeners set in bind stay on the views and still
    // reference target.
    target.rlShuffling = null;
    target.shuffleContainer = null;
    target.dotContainer = null;
    target.swipeRefreshLayout = null;
    target.scrollViewExt = null;
    target.layout_strategy_4 = null;
    target.layout_strategy_3 = null;
    target.layout_strategy_2 = null;
    target.layout_strategy_1 = null;
    target.lvTheme = null;
    target.refreshContainer = null;
    target.iv_bottom_tip = null;
    target.loadingView = null;
    target.loadingErrorView = null;
    target.retryButton = null;
    target.tvStrategyMore = null;
  }
}

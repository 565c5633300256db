/*
 * Connects the main screen's layout to its AtMain fields and click handler. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target. Most clickable
 * views also get a listener that forwards to target.onClick, which then branches on the view id.
 * Some ids only get the listener and have no field. unbind clears the stored references again.
 */
package com.albetix.quanzi.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albetix.quanzi.R;

public class AtMain$$ViewBinder<T extends AtMain> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if a view id is missing from the inflated layout, ButterKnife throws
   * and the quoted description names the field or method that needed it. Because of that, every id
   * here has to exist in layout_at_main.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.iv_tab_home, "field 'mIvTabHome'");
    target.mIvTabHome = finder.castView(view, R.id.iv_tab_home, "field 'mIvTabHome'");
    view = finder.findRequiredView(source, R.id.tv_tab_home, "field 'mTvTabHome'");
    target.mTvTabHome = finder.castView(view, R.id.tv_tab_home, "field 'mTvTabHome'");
    view = finder.findRequiredView(source, R.id.iv_tab_tribe, "field 'mIvTabTribe'");
    target.mIvTabTribe = finder.castView(view, R.id.iv_tab_tribe, "field 'mIvTabTribe'");
    view = finder.findRequiredView(source, R.id.tv_tab_tribe, "field 'mTvTabTribe'");
    target.mTvTabTribe = finder.castView(view, R.id.tv_tab_tribe, "field 'mTvTabTribe'");
    view = finder.findRequiredView(source, R.id.iv_tab_me, "field 'mIvTabMe'");
    target.mIvTabMe = finder.castView(view, R.id.iv_tab_me, "field 'mIvTabMe'");
    view = finder.findRequiredView(source, R.id.iv_home_tips, "field 'mIvHomeTips'");
    target.mIvHomeTips = finder.castView(view, R.id.iv_home_tips, "field 'mIvHomeTips'");
    view = finder.findRequiredView(source, R.id.tv_tab_me, "field 'mTvTabMe'");
    target.mTvTabMe = finder.castView(view, R.id.tv_tab_me, "field 'mTvTabMe'");
    view = finder.findRequiredView(source, R.id.rl_me_content, "field 'mRlMeContent'");
    target.mRlMeContent = finder.castView(view, R.id.rl_me_content, "field 'mRlMeContent'");
    // This view both fills a field and gets a click listener, so one lookup serves both and the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.rl_tab_home, "field 'mRlTabHome' and method 'onClick'");
    target.mRlTabHome = finder.castView(view, R.id.rl_tab_home, "field 'mRlTabHome'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tab_tribe, "field 'mRlTabTribe' and method 'onClick'");
    target.mRlTabTribe = finder.castView(view, R.id.rl_tab_tribe, "field 'mRlTabTribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tab_me, "field 'mRlTabMe' and method 'onClick'");
    target.mRlTabMe = finder.castView(view, R.id.rl_tab_me, "field 'mRlTabMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tab_bkg, "field 'tab_home'");
    target.tab_home = finder.castView(view, R.id.rl_tab_bkg, "field 'tab_home'");
    view = finder.findRequiredView(source, R.id.iv_home_msg_tips, "field 'ivHomeMsgTips'");
    target.ivHomeMsgTips = finder.castView(view, R.id.iv_home_msg_tips, "field 'ivHomeMsgTips'");
    view = finder.findRequiredView(source, R.id.ib_select_call, "field 'ib_select_call' and method 'onClick'");
    // The field is declared as a plain View, so the view is assigned without a cast.
    target.ib_select_call = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These remaining ids have no backing field. They are looked up only to attach a listener that
    // forwards into the same onClick switch.
    view = finder.findRequiredView(source, R.id.rl_home_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_home_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_home_seach, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tab_project, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. Listeners stay on the views, but the views go away with the
   * destroyed activity, and AtMain.onDestroy is what calls this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mPager = null;
    target.mIvTabHome = null;
    target.mTvTabHome = null;
    target.mIvTabTribe = null;
    target.mTvTabTribe = null;
    target.mIvTabMe = null;
    target.mIvHomeTips = null;
    target.mTvTabMe = null;
    target.mRlMeContent = null;
    target.mRlTabHome = null;
    target.mRlTabTribe = null;
    target.mRlTabMe = null;
    target.tab_home = null;
    target.ivHomeMsgTips = null;
    target.ib_select_call = null;
  }
}

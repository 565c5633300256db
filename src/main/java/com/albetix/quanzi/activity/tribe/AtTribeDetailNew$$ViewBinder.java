/*
 * Binds the tribe detail screen's views to fields of an AtTribeDetailNew and wires its click
 * handlers. bind looks up each view by resource ID with findRequiredView, which fails if the
 * layout lacks that view, then casts the view to the field's type and stores it. The back, follow
 * and publish buttons also get debouncing listeners, and all of them forward to the activity's
 * single onClick. unbind clears the same fourteen fields so the activity stops holding the views.
 */
package com.albetix.quanzi.activity.tribe;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtTribeDetailNew$$ViewBinder<T extends AtTribeDetailNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable view, so the listener goes on the same instance that was
    // cast into the field.
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.ib_back, "field 'mIbBack'");
    // Each listener receives this binder and the target; the click reaches target.onClick, which
    // branches on the view's ID.
    view.setOnClickListener(new BackClickListener(this, target));
    target.mTvActionbarLeft = finder.castView((View) finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'mTvActionbarLeft'"), R.id.tv_actionbar_left, "field 'mTvActionbarLeft'");
    target.mIvTribe = finder.castView((View) finder.findRequiredView(source, R.id.iv_tribe, "field 'mIvTribe'"), R.id.iv_tribe, "field 'mIvTribe'");
    target.mTvTribeName = finder.castView((View) finder.findRequiredView(source, R.id.tv_tribe_name, "field 'mTvTribeName'"), R.id.tv_tribe_name, "field 'mTvTribeName'");
    target.mRlThemeCareContainer = finder.castView((View) finder.findRequiredView(source, R.id.rl_theme_care_container, "field 'mRlThemeCareContainer'"), R.id.rl_theme_care_container, "field 'mRlThemeCareContainer'");
    view = finder.findRequiredView(source, R.id.btn_tribe_care, "field 'mBtnTribeCare' and method 'onClick'");
    target.mBtnTribeCare = finder.castView(view, R.id.btn_tribe_care, "field 'mBtnTribeCare'");
    view.setOnClickListener(new CareClickListener(this, target));
    target.mIvTribeDescription = finder.castView((View) finder.findRequiredView(source, R.id.iv_tribe_description, "field 'mIvTribeDescription'"), R.id.iv_tribe_description, "field 'mIvTribeDescription'");
    target.mTlTribe = finder.castView((View) finder.findRequiredView(source, R.id.tl_tribe, "field 'mTlTribe'"), R.id.tl_tribe, "field 'mTlTribe'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    target.mTvTribeThemeNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_tribe_theme_num, "field 'mTvTribeThemeNum'"), R.id.tv_tribe_theme_num, "field 'mTvTribeThemeNum'");
    target.mTvTribeCareNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_tribe_care_num, "field 'mTvTribeCareNum'"), R.id.tv_tribe_care_num, "field 'mTvTribeCareNum'");
    target.mStickLayout = finder.castView((View) finder.findRequiredView(source, R.id.stick_layout, "field 'mStickLayout'"), R.id.stick_layout, "field 'mStickLayout'");
    // mDivLine is typed as a plain View, so no castView step is needed.
    target.mDivLine = (View) finder.findRequiredView(source, R.id.div_line, "field 'mDivLine'");
    view = finder.findRequiredView(source, R.id.ib_detail_publish, "field 'mIbDetailPublish' and method 'onClick'");
    target.mIbDetailPublish = finder.castView(view, R.id.ib_detail_publish, "field 'mIbDetailPublish'");
    view.setOnClickListener(new PublishClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the listeners set in bind stay attached to the
    // views.
    target.mIbBack = null;
    target.mTvActionbarLeft = null;
    target.mIvTribe = null;
    target.mTvTribeName = null;
    target.mRlThemeCareContainer = null;
    target.mBtnTribeCare = null;
    target.mIvTribeDescription = null;
    target.mTlTribe = null;
    target.mViewPager = null;
    target.mTvTribeThemeNum = null;
    target.mTvTribeCareNum = null;
    target.mStickLayout = null;
    target.mDivLine = null;
    target.mIbDetailPublish = null;
  }
}

/*
 * Connects each annotated view field of the other-user center activity to its view found in the
 * given source, and clears every one of them again on unbind. Each lookup goes through
 * findRequiredView, which raises an error naming the field when its id is absent, so bind must run
 * only after the layout holding all these ids is in place. Typed fields are then converted with
 * castView, while the three plain View fields are assigned directly. Bind and unbind cover the
 * same fields, so the activity holds no view after unbind.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

/**
 * The type bound lets this binder fill AtOtherUserCenter or any subclass. The fields it writes
 * must not be private, since they are assigned directly from this class.
 */
public class AtOtherUserCenter$$ViewBinder<T extends com.albetix.quanzi.activity.profile.AtOtherUserCenter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; it only carries each view from its lookup to its
    // field.
    View view;
    // The quoted text names the target field and only appears in the error raised when the id is
    // missing from the source.
    view = finder.findRequiredView(source, R.id.cv_care_people_head, "field 'mCvCarePeopleHead'");
    target.mCvCarePeopleHead = finder.castView(view, R.id.cv_care_people_head, "field 'mCvCarePeopleHead'");
    view = finder.findRequiredView(source, R.id.tv_care_people_name, "field 'mTvCarePeopleName'");
    target.mTvCarePeopleName = finder.castView(view, R.id.tv_care_people_name, "field 'mTvCarePeopleName'");
    view = finder.findRequiredView(source, R.id.tv_ta_migrate_status, "field 'mTvTaMigrateStatus'");
    target.mTvTaMigrateStatus = finder.castView(view, R.id.tv_ta_migrate_status, "field 'mTvTaMigrateStatus'");
    view = finder.findRequiredView(source, R.id.sep_status_country, "field 'mSepStatusCountry'");
    // The separator field is declared as a plain View, so the found view is stored without a cast.
    target.mSepStatusCountry = view;
    view = finder.findRequiredView(source, R.id.tv_migrate_country, "field 'mTvMigrateCountry'");
    target.mTvMigrateCountry = finder.castView(view, R.id.tv_migrate_country, "field 'mTvMigrateCountry'");
    view = finder.findRequiredView(source, R.id.rl_migrate_container, "field 'mRlMigrateContainer'");
    target.mRlMigrateContainer = finder.castView(view, R.id.rl_migrate_container, "field 'mRlMigrateContainer'");
    view = finder.findRequiredView(source, R.id.sep_btn, "field 'mSepBtn'");
    target.mSepBtn = view;
    view = finder.findRequiredView(source, R.id.btn_care, "field 'mBtnCare'");
    target.mBtnCare = finder.castView(view, R.id.btn_care, "field 'mBtnCare'");
    view = finder.findRequiredView(source, R.id.btn_sms, "field 'mBtnSms'");
    target.mBtnSms = finder.castView(view, R.id.btn_sms, "field 'mBtnSms'");
    view = finder.findRequiredView(source, R.id.rl_ta_container, "field 'mRlTaContainer'");
    target.mRlTaContainer = finder.castView(view, R.id.rl_ta_container, "field 'mRlTaContainer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mCollapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.ll_ta_des, "field 'mLlTaDes'");
    target.mLlTaDes = finder.castView(view, R.id.ll_ta_des, "field 'mLlTaDes'");
    view = finder.findRequiredView(source, R.id.btn_ask, "field 'mBtnAsk'");
    target.mBtnAsk = finder.castView(view, R.id.btn_ask, "field 'mBtnAsk'");
    view = finder.findRequiredView(source, R.id.ll_btn_container, "field 'mLlBtnContainer'");
    target.mLlBtnContainer = finder.castView(view, R.id.ll_btn_container, "field 'mLlBtnContainer'");
    view = finder.findRequiredView(source, R.id.ll_ta_container, "field 'mLlTaContainer'");
    target.mLlTaContainer = finder.castView(view, R.id.ll_ta_container, "field 'mLlTaContainer'");
    view = finder.findRequiredView(source, R.id.div_line, "field 'mDivLine'");
    target.mDivLine = view;
  }

  /**
   * Nulls each field that bind assigned, in the same order; a field added to bind needs a matching
   * line here or its view stays referenced.
   */
  @Override
  public void unbind(T target) {
    target.mCvCarePeopleHead = null;
    target.mTvCarePeopleName = null;
    target.mTvTaMigrateStatus = null;
    target.mSepStatusCountry = null;
    target.mTvMigrateCountry = null;
    target.mRlMigrateContainer = null;
    target.mSepBtn = null;
    target.mBtnCare = null;
    target.mBtnSms = null;
    target.mRlTaContainer = null;
    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mTabLayout = null;
    target.mAppBar = null;
    target.mViewPager = null;
    target.mCollapsingToolbar = null;
    target.mLlTaDes = null;
    target.mBtnAsk = null;
    target.mLlBtnContainer = null;
    target.mLlTaContainer = null;
    target.mDivLine = null;
  }
}

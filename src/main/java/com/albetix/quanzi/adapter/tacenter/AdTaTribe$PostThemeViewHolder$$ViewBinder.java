/*
 * Fills the nine view fields of an AdTaTribe.PostThemeViewHolder from an inflated post row and
 * empties them on unbind. It runs through ButterKnife.bind in the holder's constructor, so the
 * fields are ready before the holder's bind method sets text and images.
 */
package com.albetix.quanzi.adapter.tacenter;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

// Generated code from Butter Knife. Do not modify!
public class AdTaTribe$PostThemeViewHolder$$ViewBinder<T extends AdTaTribe.PostThemeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a view by id in source and then casts it to the field's type, so every id here
   * must exist in the post row layout with a matching view class. The post row binds view_num
   * where the comment row binds ll_view_num.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_theme_right, "field 'mIvThemeRight'");
    target.mIvThemeRight = finder.castView(view, R.id.iv_theme_right, "field 'mIvThemeRight'");
    view = finder.findRequiredView(source, R.id.rl_theme, "field 'mRlTheme'");
    target.mRlTheme = finder.castView(view, R.id.rl_theme, "field 'mRlTheme'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tribe_tag, "field 'mTvTribeTag'");
    target.mTvTribeTag = finder.castView(view, R.id.tv_tribe_tag, "field 'mTvTribeTag'");
    view = finder.findRequiredView(source, R.id.tv_last_comment, "field 'mTvLastComment'");
    target.mTvLastComment = finder.castView(view, R.id.tv_last_comment, "field 'mTvLastComment'");
    view = finder.findRequiredView(source, R.id.tv_view_num, "field 'mTvViewNum'");
    target.mTvViewNum = finder.castView(view, R.id.tv_view_num, "field 'mTvViewNum'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'mTvCommentNum'");
    target.mTvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'mTvCommentNum'");
    view = finder.findRequiredView(source, R.id.view_num, "field 'mViewNum'");
    target.mViewNum = finder.castView(view, R.id.view_num, "field 'mViewNum'");
    view = finder.findRequiredView(source, R.id.rl_num_container, "field 'mRlNumContainer'");
    target.mRlNumContainer = finder.castView(view, R.id.rl_num_container, "field 'mRlNumContainer'");
  }

  /**
   * Nulls all nine fields that bind set, dropping the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mIvThemeRight = null;
    target.mRlTheme = null;
    target.mTvTitle = null;
    target.mTvTribeTag = null;
    target.mTvLastComment = null;
    target.mTvViewNum = null;
    target.mTvCommentNum = null;
    target.mViewNum = null;
    target.mRlNumContainer = null;
  }
}

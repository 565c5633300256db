/*
 * Copies eleven views from an inflated comment row into the fields of an
 * AdTaTribe.CommentThemeViewHolder, and clears them again. Butter Knife reaches bind when the
 * holder's constructor calls ButterKnife.bind, so every field is set before the holder's own bind
 * method writes row data into them; unbind later resets each field to null.
 */
package com.albetix.quanzi.adapter.tacenter;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

// Generated code from Butter Knife. Do not modify!
public class AdTaTribe$CommentThemeViewHolder$$ViewBinder<T extends AdTaTribe.CommentThemeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks the id up in source and castView converts the view to
   * the field's declared type. The quoted field text goes into the error raised when an id is
   * absent, so a layout missing any of these ids fails here instead of later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'mTvCommentContent'");
    target.mTvCommentContent = finder.castView(view, R.id.tv_comment_content, "field 'mTvCommentContent'");
    view = finder.findRequiredView(source, R.id.iv_theme_right, "field 'mIvThemeRight'");
    target.mIvThemeRight = finder.castView(view, R.id.iv_theme_right, "field 'mIvThemeRight'");
    view = finder.findRequiredView(source, R.id.rl_theme, "field 'mRlTheme'");
    target.mRlTheme = finder.castView(view, R.id.rl_theme, "field 'mRlTheme'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tribe_tag, "field 'mTvTribeTag'");
    target.mTvTribeTag = finder.castView(view, R.id.tv_tribe_tag, "field 'mTvTribeTag'");
    view = finder.findRequiredView(source, R.id.rl_theme_container, "field 'mRlThemeContainer'");
    target.mRlThemeContainer = finder.castView(view, R.id.rl_theme_container, "field 'mRlThemeContainer'");
    view = finder.findRequiredView(source, R.id.tv_last_comment, "field 'mTvLastComment'");
    target.mTvLastComment = finder.castView(view, R.id.tv_last_comment, "field 'mTvLastComment'");
    view = finder.findRequiredView(source, R.id.tv_view_num, "field 'mTvViewNum'");
    target.mTvViewNum = finder.castView(view, R.id.tv_view_num, "field 'mTvViewNum'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'mTvCommentNum'");
    target.mTvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'mTvCommentNum'");
    view = finder.findRequiredView(source, R.id.ll_view_num, "field 'mLlViewNum'");
    target.mLlViewNum = finder.castView(view, R.id.ll_view_num, "field 'mLlViewNum'");
    view = finder.findRequiredView(source, R.id.rl_num_container, "field 'mRlNumContainer'");
    target.mRlNumContainer = finder.castView(view, R.id.rl_num_container, "field 'mRlNumContainer'");
  }

  /**
   * Sets the same eleven fields to null, so the holder keeps no references to the row's views;
   * binding again restores them.
   */
  @Override public void unbind(T target) {
    target.mTvCommentContent = null;
    target.mIvThemeRight = null;
    target.mRlTheme = null;
    target.mTvTitle = null;
    target.mTvTribeTag = null;
    target.mRlThemeContainer = null;
    target.mTvLastComment = null;
    target.mTvViewNum = null;
    target.mTvCommentNum = null;
    target.mLlViewNum = null;
    target.mRlNumContainer = null;
  }
}

/*
 * Fills and clears the ten view fields of an AdTribeDetailTheme row holder for ButterKnife. bind
 * looks up each view by its id under source through the Finder, casts it to the field's declared
 * type and stores it. unbind sets the same ten fields back to null, so the holder no longer keeps
 * the row's views. The quoted strings only name the field for the error raised when a lookup or
 * cast fails.
 */
package com.albetix.quanzi.adapter.tribe;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.view.hnbview.CircleImageView;
import com.albetix.quanzi.view.hnbview.RoundImageView;

public class AdTribeDetailTheme$ViewHolder$$ViewBinder<T extends AdTribeDetailTheme.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup before its cast.
    View view;
    // findRequiredView fails with that description when no view with the id exists under source,
    // so the layout must hold every one of these ids.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_circle_name, "field 'tv_circle_name'");
    target.tv_circle_name = finder.castView(view, R.id.tv_circle_name, "field 'tv_circle_name'");
    view = finder.findRequiredView(source, R.id.tv_theme_title, "field 'tv_theme_title'");
    target.tv_theme_title = finder.castView(view, R.id.tv_theme_title, "field 'tv_theme_title'");
    view = finder.findRequiredView(source, R.id.tv_theme_desc, "field 'tv_theme_desc'");
    target.tv_theme_desc = finder.castView(view, R.id.tv_theme_desc, "field 'tv_theme_desc'");
    view = finder.findRequiredView(source, R.id.tv_view_num, "field 'tv_view_num'");
    target.tv_view_num = finder.castView(view, R.id.tv_view_num, "field 'tv_view_num'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tv_comment_num'");
    target.tv_comment_num = finder.castView(view, R.id.tv_comment_num, "field 'tv_comment_num'");
    view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tv_zan_num'");
    target.tv_zan_num = finder.castView(view, R.id.tv_zan_num, "field 'tv_zan_num'");
    view = finder.findRequiredView(source, R.id.tv_last_comment, "field 'tv_last_comment'");
    target.tv_last_comment = finder.castView(view, R.id.tv_last_comment, "field 'tv_last_comment'");
    view = finder.findRequiredView(source, R.id.iv_theme_right, "field 'iv_theme_right'");
    target.iv_theme_right = finder.castView(view, R.id.iv_theme_right, "field 'iv_theme_right'");
    // The id iv_user_header is stored in the field headIV; the description names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.iv_user_header, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.iv_user_header, "field 'headIV'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind filled, in the same order.
    target.tv_user_name = null;
    target.tv_circle_name = null;
    target.tv_theme_title = null;
    target.tv_theme_desc = null;
    target.tv_view_num = null;
    target.tv_comment_num = null;
    target.tv_zan_num = null;
    target.tv_last_comment = null;
    target.iv_theme_right = null;
    target.headIV = null;
  }
}

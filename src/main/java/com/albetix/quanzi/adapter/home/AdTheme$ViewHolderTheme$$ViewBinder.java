/*
 * Connects the ten views of a theme row to the fields of AdTheme.ViewHolderTheme. Each view is
 * found by id in the source and cast to the field's type, and unbind sets every field back to
 * null. The binding runs when the holder's constructor calls ButterKnife.bind, so the fields are
 * usable by the time setData runs.
 */
package com.albetix.quanzi.adapter.home;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AdTheme$ViewHolderTheme$$ViewBinder<T extends AdTheme.ViewHolderTheme>
        implements ButterKnife.ViewBinder<T> {
    /**
     * All lookups are required, so home_theme_item must contain every one of these ids. A missing
     * id makes binding fail when the row is inflated, not later when data is set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
        // iv_user_header is stored in the field headIV. The quoted text names the field, so an
        // error refers to headIV rather than the id.
        view = finder.findRequiredView(source, R.id.iv_user_header, "field 'headIV'");
        target.headIV = finder.castView(view, R.id.iv_user_header, "field 'headIV'");
    }

    /**
     * Clears all ten fields set by bind, in the same order, dropping the holder's references to
     * the row.
     */
    @Override public void unbind(T target) {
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

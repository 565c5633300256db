/*
 * Connects the views of a daily row in the home feed to the fields of AdTheme.ViewHolderDaily, and
 * disconnects them again. bind looks up each view by id in the source and casts it to the field's
 * type. unbind sets the same nine fields back to null. rIv_2 and rIv_3 are not handled here,
 * because the holder looks them up itself.
 */
package com.albetix.quanzi.adapter.home;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AdTheme$ViewHolderDaily$$ViewBinder<T extends AdTheme.ViewHolderDaily>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any of these nine ids fails here. Every daily
     * layout variant that AdTheme inflates must therefore contain all of them, rIv_1 included,
     * even the one-image layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
        target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
        view = finder.findRequiredView(source, R.id.tv_circle_name, "field 'tv_circle_name'");
        target.tv_circle_name = finder.castView(view, R.id.tv_circle_name, "field 'tv_circle_name'");
        view = finder.findRequiredView(source, R.id.tv_daily_title, "field 'tv_daily_title'");
        target.tv_daily_title = finder.castView(view, R.id.tv_daily_title, "field 'tv_daily_title'");
        view = finder.findRequiredView(source, R.id.tv_view_num, "field 'tv_view_num'");
        target.tv_view_num = finder.castView(view, R.id.tv_view_num, "field 'tv_view_num'");
        view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tv_comment_num'");
        target.tv_comment_num = finder.castView(view, R.id.tv_comment_num, "field 'tv_comment_num'");
        view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tv_zan_num'");
        target.tv_zan_num = finder.castView(view, R.id.tv_zan_num, "field 'tv_zan_num'");
        view = finder.findRequiredView(source, R.id.tv_last_comment, "field 'tv_last_comment'");
        target.tv_last_comment = finder.castView(view, R.id.tv_last_comment, "field 'tv_last_comment'");
        view = finder.findRequiredView(source, R.id.rIv_1, "field 'rIv_1'");
        target.rIv_1 = finder.castView(view, R.id.rIv_1, "field 'rIv_1'");
        // The iv_user_header view goes into the field headIV. The quoted description names the
        // field, not the id, so a failure message points at headIV.
        view = finder.findRequiredView(source, R.id.iv_user_header, "field 'headIV'");
        target.headIV = finder.castView(view, R.id.iv_user_header, "field 'headIV'");
    }

    /**
     * Drops the holder's references to the row's views. It clears exactly the fields that bind
     * set, and nothing else.
     */
    @Override public void unbind(T target) {
        target.tv_user_name = null;
        target.tv_circle_name = null;
        target.tv_daily_title = null;
        target.tv_view_num = null;
        target.tv_comment_num = null;
        target.tv_zan_num = null;
        target.tv_last_comment = null;
        target.rIv_1 = null;
        target.headIV = null;
    }
}

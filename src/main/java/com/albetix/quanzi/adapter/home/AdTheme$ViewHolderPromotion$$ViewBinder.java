/*
 * Connects the five views of a promotion row to the fields of AdTheme.ViewHolderPromotion by id
 * and type, and unbind sets them back to null. Each lookup is required, so home_bottom_promotion
 * must contain every one of these ids.
 */
package com.albetix.quanzi.adapter.home;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AdTheme$ViewHolderPromotion$$ViewBinder<T extends AdTheme.ViewHolderPromotion>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
        target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
        // The avatar id iv_user_header is stored in headIV, and the description names the field so
        // errors point there.
        view = finder.findRequiredView(source, R.id.iv_user_header, "field 'headIV'");
        target.headIV = finder.castView(view, R.id.iv_user_header, "field 'headIV'");
        view = finder.findRequiredView(source, R.id.tv_promotion_right, "field 'tv_promotion_right'");
        target.tv_promotion_right = finder.castView(view, R.id.tv_promotion_right, "field 'tv_promotion_right'");
        view = finder.findRequiredView(source, R.id.iv_promotion, "field 'iv_promotion'");
        target.iv_promotion = finder.castView(view, R.id.iv_promotion, "field 'iv_promotion'");
        view = finder.findRequiredView(source, R.id.tv_promotion_desc, "field 'tv_promotion_desc'");
        target.tv_promotion_desc = finder.castView(view, R.id.tv_promotion_desc, "field 'tv_promotion_desc'");
    }

    /**
     * Clears the same five fields that bind filled, so the holder no longer holds the row's views.
     */
    @Override public void unbind(T target) {
        target.tv_user_name = null;
        target.headIV = null;
        target.tv_promotion_right = null;
        target.iv_promotion = null;
        target.tv_promotion_desc = null;
    }
}

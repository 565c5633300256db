/*
 * Connects AtPostDaily's @Bind fields to views. bind looks up each required id in the given source
 * and casts the view into the matching field. unbind nulls the same ten fields. Each quoted field
 * description goes into the error ButterKnife raises when a required id is missing from the
 * layout, so a renamed or removed view fails at bind time and not later.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtPostDaily$$ViewBinder<T extends com.albetix.quanzi.activity.daily.AtPostDaily> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once the layout exists. view is a scratch variable reused for every lookup. castView
     * converts each view to the field's declared type, so a layout element of another type fails
     * here rather than where the field is used.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_theme_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_theme_content, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.parentPanel, "field 'parentPanel'");
        target.parentPanel = finder.castView(view, R.id.parentPanel, "field 'parentPanel'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.updateTV, "field 'updateTV'");
        target.updateTV = finder.castView(view, R.id.updateTV, "field 'updateTV'");
        view = finder.findRequiredView(source, R.id.tv_pic_detail, "field 'tv_pic_detail'");
        target.tv_pic_detail = finder.castView(view, R.id.tv_pic_detail, "field 'tv_pic_detail'");
        view = finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv_actionbar_left, "field 'tv'");
        view = finder.findRequiredView(source, R.id.ib_back, "field 'imageButton'");
        target.imageButton = finder.castView(view, R.id.ib_back, "field 'imageButton'");
        view = finder.findRequiredView(source, R.id.tv_actionbar_right, "field 'btnRight'");
        target.btnRight = finder.castView(view, R.id.tv_actionbar_right, "field 'btnRight'");
        view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation'");
        target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    }

    /**
     * Clears every field that bind set, so the activity stops holding the views. AtPostDaily's
     * onDestroy calls ButterKnife.unbind, which leads here.
     */
    @Override public void unbind(T target) {
        target.etContent = null;
        target.gridView = null;
        target.parentPanel = null;
        target.progressBar = null;
        target.updateTV = null;
        target.tv_pic_detail = null;
        target.tv = null;
        target.imageButton = null;
        target.btnRight = null;
        target.tvNation = null;
    }
}

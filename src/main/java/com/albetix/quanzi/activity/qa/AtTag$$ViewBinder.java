/*
 * Connects the six layout views of an AtTag screen to its fields, and unbind releases them again.
 * bind looks up each id in source and casts it to the declared type of the field it fills.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtTag$$ViewBinder<T extends AtTag> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a missing id fails with the quoted field name in its message.
     * The source hierarchy must hold all six ids, and parentPanel must be a TagLinearLayout to fit
     * the parentpanel field.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_zone, "field 'llZone'");
        target.llZone = finder.castView(view, R.id.ll_zone, "field 'llZone'");
        view = finder.findRequiredView(source, R.id.ll_project, "field 'llProject'");
        target.llProject = finder.castView(view, R.id.ll_project, "field 'llProject'");
        view = finder.findRequiredView(source, R.id.ll_life, "field 'llLife'");
        target.llLife = finder.castView(view, R.id.ll_life, "field 'llLife'");
        view = finder.findRequiredView(source, R.id.ll_process, "field 'llProcess'");
        target.llProcess = finder.castView(view, R.id.ll_process, "field 'llProcess'");
        view = finder.findRequiredView(source, R.id.ll_selected_tag, "field 'llSelectedTag'");
        target.llSelectedTag = finder.castView(view, R.id.ll_selected_tag, "field 'llSelectedTag'");
        view = finder.findRequiredView(source, R.id.parentPanel, "field 'parentpanel'");
        target.parentpanel = finder.castView(view, R.id.parentPanel, "field 'parentpanel'");
    }
    /**
     * Only nulls the six fields so the target stops holding the views; nothing else is undone.
     */
    @Override public void unbind(T target) {
        target.llZone = null;
        target.llProject = null;
        target.llLife = null;
        target.llProcess = null;
        target.llSelectedTag = null;
        target.parentpanel = null;
    }
}

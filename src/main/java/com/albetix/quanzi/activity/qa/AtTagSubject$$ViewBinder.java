/*
 * Field and click binding for AtTagSubject, driven by ButterKnife's Finder on bind and reversed
 * for the fields only on unbind.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

/**
 * Binds the three view fields. It also routes ib_select_call clicks to onClick through
 * AtTagSubjectClickListener.
 */
public class AtTagSubject$$ViewBinder<T extends AtTagSubject> implements ButterKnife.ViewBinder<T> {
    /**
     * Field names differ from their ids: ib_share takes R.id.ib_post and recycler_sub takes
     * R.id.recyclerView. All four lookups are required, so a missing id fails with its quoted
     * description.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recycler_sub'");
        target.recycler_sub = finder.castView(view, R.id.recyclerView, "field 'recycler_sub'");
        view = finder.findRequiredView(source, R.id.ib_post, "field 'ib_share'");
        target.ib_share = finder.castView(view, R.id.ib_post, "field 'ib_share'");
        view = finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'tv_action_left'");
        target.tv_action_left = finder.castView(view, R.id.tv_actionbar_left, "field 'tv_action_left'");
        // This view is looked up only to attach the listener; no field keeps it.
        view = finder.findRequiredView(source, R.id.ib_select_call, "method 'onClick'");
        view.setOnClickListener(new AtTagSubjectClickListener(this, target));
    }
    /**
     * The click listener on ib_select_call stays attached after unbind.
     */
    @Override public void unbind(T target) {
        target.recycler_sub = null;
        target.ib_share = null;
        target.tv_action_left = null;
    }
}

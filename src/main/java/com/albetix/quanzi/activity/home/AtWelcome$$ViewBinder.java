/*
 * Wires AtWelcome's rootLayout to the view with id parentPanel when bind runs, failing if that
 * view is absent, and sets the field back to null in unbind.
 */
package com.albetix.quanzi.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtWelcome$$ViewBinder<T extends AtWelcome> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.parentPanel, "field 'rl'");
        target.rootLayout = finder.castView(view, R.id.parentPanel, "field 'rl'");
    }

    @Override
    public void unbind(T target) {
        target.rootLayout = null;
    }
}

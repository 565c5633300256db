/*
 * ButterKnife binder for AtApplicationTest. bind looks up the web view and the progress bar by id
 * in source and assigns them to the target's fields; unbind sets both fields to null.
 */
package com.albetix.quanzi.activity.evaluate;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtApplicationTest$$ViewBinder<T extends AtApplicationTest> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // in that error.
        view = finder.findRequiredView(source, R.id.applicationTestWebView, "field 'applicationTestWebView'");
        target.applicationTestWebView = finder.castView(view, R.id.applicationTestWebView, "field 'applicationTestWebView'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target)
    {
        target.applicationTestWebView = null;
        target.progressBar = null;
    }
}

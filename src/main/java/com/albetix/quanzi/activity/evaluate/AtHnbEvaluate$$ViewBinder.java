/*
 * ButterKnife binder for AtHnbEvaluate. bind finds the description text and both buttons, and
 * gives each button a debounced listener that calls the target's onClick. unbind clears the three
 * fields, but the listeners stay attached to the views.
 */
package com.albetix.quanzi.activity.evaluate;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtHnbEvaluate$$ViewBinder<T extends AtHnbEvaluate> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_top_desc, "field 'tv_top_desc'");
        target.tv_top_desc = finder.castView(view, R.id.tv_top_desc, "field 'tv_top_desc'");
        view = finder.findRequiredView(source, R.id.btn_evaluate, "field 'btn_evaluate' and method 'onClick'");
        target.btn_evaluate = finder.castView(view, R.id.btn_evaluate, "field 'btn_evaluate'");
        // Both listeners forward to the same onClick, which picks the action by view id.
        view.setOnClickListener(new HnbEvaluateClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_view, "field 'btn_view' and method 'onClick'");
        target.btn_view = finder.castView(view, R.id.btn_view, "field 'btn_view'");
        view.setOnClickListener(new HnbViewClickListener(this, target));
    }

    @Override
    public void unbind(T target)
    {
        target.tv_top_desc = null;
        target.btn_evaluate = null;
        target.btn_view = null;
    }
}

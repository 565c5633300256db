/*
 * Debounced listener that AtHnbEvaluate$$ViewBinder puts on the view button. doClick hands the
 * view to AtHnbEvaluate.onClick, which branches on its id.
 */
package com.albetix.quanzi.activity.evaluate;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HnbViewClickListener extends DebouncingOnClickListener
{
    final AtHnbEvaluate$$ViewBinder binder;
    final AtHnbEvaluate evaluate;

    HnbViewClickListener(AtHnbEvaluate$$ViewBinder binder, AtHnbEvaluate evaluate)
    {
        this.binder = binder;
        this.evaluate = evaluate;
    }

    @Override
    public void doClick(View view)
    {
        evaluate.onClick(view);
    }
}

/*
 * Debounced listener that AtHnbEvaluate$$ViewBinder puts on the evaluate button. doClick forwards
 * the view to AtHnbEvaluate.onClick, which chooses the action from the view id.
 */
package com.albetix.quanzi.activity.evaluate;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HnbEvaluateClickListener extends DebouncingOnClickListener
{
    final AtHnbEvaluate$$ViewBinder binder;
    final AtHnbEvaluate evaluate;

    HnbEvaluateClickListener(AtHnbEvaluate$$ViewBinder binder, AtHnbEvaluate evaluate)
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

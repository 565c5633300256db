/*
 * Debounced click listener built with AtEvaluateDetail$$ViewBinder and the detail screen. Each
 * click that gets through ButterKnife's debounce calls AtEvaluateDetail.submit.
 */
package com.albetix.quanzi.activity.evaluate;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener
{
    final AtEvaluateDetail$$ViewBinder binder;
    final AtEvaluateDetail detail;

    SubmitClickListener(AtEvaluateDetail$$ViewBinder binder, AtEvaluateDetail detail)
    {
        this.binder = binder;
        this.detail = detail;
    }

    @Override
    public void doClick(View view)
    {
        detail.submit();
    }
}

/*
 * Debounced click listener from AtHnbQa's view binder; clicks that pass ButterKnife's debounce are
 * forwarded to AtHnbQa.onClick, and the binder is only kept.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HnbQaFirstClickListener extends DebouncingOnClickListener {
    final AtHnbQa$$ViewBinder binder;
    final AtHnbQa qa;

    HnbQaFirstClickListener(AtHnbQa$$ViewBinder binder, AtHnbQa qa) {
        this.binder = binder;
        this.qa = qa;
    }

    @Override
    public void doClick(View view) {
        qa.onClick(view);
    }
}

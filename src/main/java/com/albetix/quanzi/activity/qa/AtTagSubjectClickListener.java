/*
 * Debounced click listener created by AtTagSubject's view binder; each click that ButterKnife's
 * debounce lets through goes to AtTagSubject.onClick, and the binder is only stored.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AtTagSubjectClickListener extends DebouncingOnClickListener {
    final AtTagSubject$$ViewBinder binder;
    final AtTagSubject subject;

    AtTagSubjectClickListener(AtTagSubject$$ViewBinder binder, AtTagSubject subject) {
        this.binder = binder;
        this.subject = subject;
    }

    @Override
    public void doClick(View view) {
        subject.onClick(view);
    }
}

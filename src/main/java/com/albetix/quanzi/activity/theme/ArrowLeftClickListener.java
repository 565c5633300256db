/*
 * Debounced click handler for the left arrow control. It forwards each accepted tap to
 * AtTheme.Click, which chooses the action from the view it receives.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArrowLeftClickListener extends DebouncingOnClickListener {
    final AtTheme$$ViewBinder binder;
    final AtTheme theme;
    ArrowLeftClickListener(AtTheme$$ViewBinder binder, AtTheme theme) {
        this.binder = binder;
        this.theme = theme;
    }
    @Override
    public void doClick(View view) {
        theme.Click(view);
    }
}

/*
 * Debounced ButterKnife click listener. The base class drops rapid repeat taps, and doClick passes
 * the view to FragProject.onClick.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProjectClickListenerAlpha extends DebouncingOnClickListener {
    final FragProject$$ViewBinder binder;
    final FragProject project;
    ProjectClickListenerAlpha(FragProject$$ViewBinder binder, FragProject project) {
        this.binder =binder;
        this.project = project;
    }
    @Override
    public void doClick(View v) {
       this.project.onClick(v);
    }
}

/*
 * ButterKnife binding for FragProject that forwards debounced clicks, with their view, to the
 * fragment's shared onClick handler after repeats are filtered.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProjectClickListenerBeta extends DebouncingOnClickListener {
    final FragProject$$ViewBinder binder;
    final FragProject project;
    ProjectClickListenerBeta(FragProject$$ViewBinder binder, FragProject project) {
        this.binder =binder;
        this.project = project;
    }
    @Override
    public void doClick(View v) {
       this.project.onClick(v);
    }
}

/*
 * Runnable that only shows FragProject's consult guide when it runs.
 */
package com.albetix.quanzi.fragment;

class ProjectLoadRunnable implements Runnable {
    final FragProject project;
    ProjectLoadRunnable(FragProject fragment) {
        this.project = fragment;
    }

    @Override
    public void run() {
        this.project.showConsultGuide();
    }
}

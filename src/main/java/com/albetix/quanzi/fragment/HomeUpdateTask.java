package com.albetix.quanzi.fragment;

/**
 * Re-enables the home tabs whenever this runnable is executed.
 */
class HomeUpdateTask implements Runnable {
    final FragHome home;
    HomeUpdateTask(FragHome fragment) {
        this.home = fragment;
    }

    @Override
    public void run() {
        this.home.setTabsEnabled(true);
    }
}

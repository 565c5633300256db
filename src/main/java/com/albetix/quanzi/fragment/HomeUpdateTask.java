package com.albetix.quanzi.fragment;

import com.albetix.quanzi.util.PrefsHelper;

/**
 * Re-enables the home tabs and clears the first-run "guide_home" flag.
 */
class HomeUpdateTask implements Runnable {
    final FragHome home;
    HomeUpdateTask(FragHome fragment) {
        this.home = fragment;
    }

    @Override
    public void run() {
        this.home.setTabsEnabled(true);
        PrefsHelper.putBoolean(this.home.application, "guide_home", false);
    }
}

/*
 * Scrolls the fragment's scroll view to its bottom, then shows the feed guide over the scrolled
 * content.
 */
package com.albetix.quanzi.fragment;

import android.widget.ScrollView;

class MeCenterScrollRunnable implements Runnable {
    final FragMeCenter center;
    MeCenterScrollRunnable(FragMeCenter fragment) {
        this.center = fragment;
    }

    @Override
    public void run() {
        this.center.scMeContainer.fullScroll(ScrollView.FOCUS_DOWN);
        center.showFeedGuide();
    }
}

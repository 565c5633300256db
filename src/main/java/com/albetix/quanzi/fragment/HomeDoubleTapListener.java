/*
 * Treats two clicks within 300 ms as a double tap that smoothly scrolls FragHome's scroll view to
 * the top, keeping the timestamp on the fragment.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

class HomeDoubleTapListener implements View.OnClickListener {
    final FragHome home;

    HomeDoubleTapListener(FragHome fragHome) {
        this.home = fragHome;
    }

    @Override
    public void onClick(View view) {
        if (this.home.lastTimestamp == 0) {
            this.home.lastTimestamp = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - this.home.lastTimestamp < 300) {
            this.home.scrollViewExt.smoothScrollTo(0, 0);
        } else {
            this.home.lastTimestamp = System.currentTimeMillis();
        }
    }
}

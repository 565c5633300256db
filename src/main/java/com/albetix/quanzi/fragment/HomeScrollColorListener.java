/*
 * Fades the entry view's background from translucent black to opaque blue as the scroll view moves
 * down, reaching full blue once the offset passes maxScroll.
 */
package com.albetix.quanzi.fragment;

import android.graphics.Color;

import com.albetix.quanzi.callback.ScrollListener;
import com.albetix.quanzi.view.hnbview.ScrollViewExt;

class HomeScrollColorListener implements ScrollListener {
    final FragHome home;
    final int maxScroll;

    HomeScrollColorListener(FragHome fragHome, int maxScroll) {
        this.home = fragHome;
        this.maxScroll = maxScroll;
    }

    @Override
    public void onScrollReset() {
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int l, int t, int oldL, int oldT) {
        // At or above the top the bar keeps black at alpha 77 of 255.
        if (t <= 0) {
            if (home.entryView != null) {
                home.entryView.setBackgroundColor(Color.argb(77, 0, 0, 0));
            }
        } else if (t <= 0 || t > this.maxScroll) {
            if (home.entryView != null) {
                home.entryView.setBackgroundColor(Color.argb(255, 37, 182, 237));
            }
        } else {
            // Alpha starts at 77 and adds t/maxScroll × 255; with maxScroll 400 and t 100, 63.75 +
            // 77 gives 140.75, cast to 140.
            float scrollAlpha = (((float) t) / ((float) this.maxScroll)) * 255.0f;
            float alpha = scrollAlpha + 77.0f;
            if (home.entryView != null) {
                // Caps at 255: from about 70% of maxScroll onward the sum already reaches full
                // opacity.
                if (alpha >= 255.0f) {
                    home.entryView.setBackgroundColor(Color.argb(255, 37, 182, 237));
                } else {
                    home.entryView.setBackgroundColor(Color.argb((int) alpha, 37, 182, 237));
                }
            }
        }
    }
}

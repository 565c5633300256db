/*
 * Timeout ticker for FragHome. While loading, it reposts itself every 100 ms and counts ticks in
 * currentPage. At 150 ticks (15 seconds from 0) it shows the error or the content, stops loading
 * and cancels FragHome requests.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import com.albetix.quanzi.request.RequestHelper;

class HomeScrollRunnable implements Runnable {

    final FragHome home;

    HomeScrollRunnable(FragHome home) {
        this.home = home;
    }

    @Override
    public void run() {

        if (home.currentPage >= 150) {

            if (home.scrollViewExt.getVisibility() == View.INVISIBLE) {
                home.showError();
            } else {
                home.showContent();
            }
            home.stopLoading();
            RequestHelper.cancelRequests(FragHome.class);
        }
        if (home.isLoading && home.handler != null) {
            home.handler.postDelayed(this, 100);
            home.currentPage++;
        }
    }
}

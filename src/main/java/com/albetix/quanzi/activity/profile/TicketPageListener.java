/*
 * Sends one tracking event for each selected ticket page, with a fixed id for each of positions 0,
 * 1 and 2; scroll callbacks do nothing.
 */
package com.albetix.quanzi.activity.profile;

import android.support.v4.view.ViewPager;

import com.albetix.quanzi.stat.EventTracker;

class TicketPageListener implements ViewPager.OnPageChangeListener {
    final AtMyTicket ticket;

    TicketPageListener(AtMyTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions follow the adapter order unused, expired, used, and any other position sends
        // nothing.
        switch (position) {
            case 0:
                EventTracker.trackClick("106011");
                break;
            case 1:
                EventTracker.trackClick("106012");
                break;
            case 2:
                EventTracker.trackClick("106013");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

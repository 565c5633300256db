package com.albetix.quanzi.activity.profile;

import android.support.v4.view.ViewPager;

import com.albetix.quanzi.stat.EventTracker;

class TicketPageListener implements ViewPager.e {
    final AtMyTicket ticket;

    TicketPageListener(AtMyTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        switch (position) {
            case 0:
                EventTracker.track("106011");
                break;
            case 1:
                EventTracker.track("106012");
                break;
            case 2:
                EventTracker.track("106013");
                break;
        }
    }

    @Override
    public void a(int state) {

    }
}

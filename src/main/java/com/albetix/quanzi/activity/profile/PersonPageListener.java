package com.albetix.quanzi.activity.profile;

import android.support.v4.view.ViewPager;

import com.albetix.quanzi.stat.EventTracker;

class PersonPageListener implements ViewPager.e {
    final AtOtherUserCenter center;

    PersonPageListener(AtOtherUserCenter center) {
        this.center = center;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        if (center.otherPersonInfo != null) {
            if (center.otherPersonInfo.data.type.equals("special"))
                EventTracker.track(position == 0 ? "126004" : "126005");
            else
                EventTracker.track(position == 0 ? "105023" : "105024");
        }
    }

    @Override
    public void a(int state) {

    }
}

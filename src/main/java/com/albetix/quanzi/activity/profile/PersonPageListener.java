/*
 * Reports page switches on the other-user screen to the event tracker, picking the event id by
 * page and by the person's type.
 */
package com.albetix.quanzi.activity.profile;

import android.support.v4.view.ViewPager;

import com.albetix.quanzi.stat.EventTracker;

class PersonPageListener implements ViewPager.OnPageChangeListener {
    final AtOtherUserCenter center;

    PersonPageListener(AtOtherUserCenter center) {
        this.center = center;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Nothing is tracked until person info loads; position 0 sends the first id of its pair
        // and any other position sends the second.
        if (center.personInfo != null) {
            if (center.personInfo.data.type.equals("special"))
                EventTracker.trackClick(position == 0 ? "126004" : "126005");
            else
                EventTracker.trackClick(position == 0 ? "105023" : "105024");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

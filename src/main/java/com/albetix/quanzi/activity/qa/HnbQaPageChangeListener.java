/*
 * Adjusts the QA header when the pager settles on a page: the last tab records a tracking event
 * and marks the custom title view selected, and every other tab shows ib_select_call.
 */
package com.albetix.quanzi.activity.qa;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.albetix.quanzi.stat.EventTracker;

class HnbQaPageChangeListener implements ViewPager.OnPageChangeListener {
    final AtHnbQa qa;

    HnbQaPageChangeListener(AtHnbQa qa) {
        this.qa = qa;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == (qa.tabLayout.getTabCount() - 1)) {
            EventTracker.trackClick("108017");
            if (qa.titleView != null) {
                qa.titleView.setSelected(true);
            }
            // On the last tab the button is hidden only while the filter fragment's scroll view is
            // visible; otherwise its visibility is left as it was.
            if (qa.filterFragment != null && qa.filterFragment.scrollView != null && qa.filterFragment.scrollView.getVisibility() == View.VISIBLE) {
                qa.ib_select_call.setVisibility(View.GONE);
            }
        } else {
            qa.ib_select_call.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

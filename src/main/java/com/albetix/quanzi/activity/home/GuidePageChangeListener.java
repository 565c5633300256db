/*
 * Keeps the guide's dot row in step with the ViewPager: each page selection marks only the dot at
 * that index. Reaching the last page attaches SkipTouchListener to that page's cached view so a
 * touch can leave the guide. Only onPageSelected has a body.
 */
package com.albetix.quanzi.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.albetix.quanzi.adapter.ImagePagerAdapter;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final AtWelcome welcome;
    final LinearLayout layout;
    final int[] pages;
    final ImagePagerAdapter adapter;

    GuidePageChangeListener(AtWelcome atWelcome, LinearLayout linearLayout, int[] iArr, ImagePagerAdapter imagePagerAdapter) {
        this.welcome = atWelcome;
        this.layout = linearLayout;
        this.pages = iArr;
        this.adapter = imagePagerAdapter;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        int childCount = this.layout.getChildCount();

        int i = 0;
        while (i < childCount) {
            View childAt = this.layout.getChildAt(i);
            if (childAt != null) {
                // With three pages, selecting index 2 deselects dots 0 and 1 and selects dot 2.
                if (i == index) {
                    childAt.setSelected(true);
                } else {
                    childAt.setSelected(false);
                }
            }
            i++;
        }

        // on the last page a touch near the bottom leaves the guide
        if (index == this.pages.length - 1) {
            View view = this.adapter.getCachedView(index);
            if (view != null)
                view.setOnTouchListener(new SkipTouchListener(this));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

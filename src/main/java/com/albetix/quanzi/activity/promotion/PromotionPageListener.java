/*
 * Sends one click event for each selected pager page. Positions 0 to 3, which match
 * AtPromotionMore's four tab titles in order, each have their own code, and any other position
 * sends nothing. The scroll callbacks are left empty.
 */
package com.albetix.quanzi.activity.promotion;

import android.support.v4.view.ViewPager;

import com.albetix.quanzi.stat.EventTracker;

class PromotionPageListener implements ViewPager.OnPageChangeListener {
	final AtPromotionMore activity;

	PromotionPageListener(AtPromotionMore atPromotionMore) {
		activity = atPromotionMore;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			EventTracker.trackClick("111011");break;
		case 1:
			EventTracker.trackClick("111012");break;
		case 2:
			EventTracker.trackClick("111013");break;
		case 3:
			EventTracker.trackClick("111014");break;
		}
	}
}

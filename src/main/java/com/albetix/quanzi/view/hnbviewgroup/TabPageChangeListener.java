/*
 * When the pager selects a page, scrolls the given list back to its first item and records a click
 * event whose code depends on the page: page 0 and page 1 each have their own code, and other
 * pages record nothing.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.albetix.quanzi.stat.EventTracker;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final StickyTabNavLayout tabLayout;
	final ListView listView;
	
	TabPageChangeListener(StickyTabNavLayout tab, ListView list){
		this.tabLayout = tab;
		this.listView = list;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		listView.setSelection(0);
		if(position == 0) 
			EventTracker.trackClick("103021");
		else if(position == 1) 
			EventTracker.trackClick("103022");
	}

}

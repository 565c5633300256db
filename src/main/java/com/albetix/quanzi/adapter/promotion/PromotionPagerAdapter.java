/*
 * Supplies four promotion list pages, one per title, to a view pager, each a FragPromotionMore
 * created with its own argument string. getItem creates each page at most once and keeps it in a
 * field. instantiateItem hands the caller's listener to whatever fragment the superclass returns
 * and records it in a position-keyed cache that destroyItem clears.
 */
package com.albetix.quanzi.adapter.promotion;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.albetix.quanzi.fragment.FragPromotionMore;

public class PromotionPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * The length of this array fixes the page count, and getPageTitle indexes it directly.
	 */
	private final String[] titles = { "所有", "课堂", "访谈", "话题" };

	private SparseArray<Fragment> fragmentCache;

	private FragPromotionMore allTab;

	private FragPromotionMore lectureTab;

	private FragPromotionMore visitTab;

	private FragPromotionMore topicTab;

	private FragPromotionMore.Listener listener;

	public PromotionPagerAdapter(FragmentManager fm, FragPromotionMore.Listener listener) {
		super(fm);
		fragmentCache = new SparseArray<Fragment>();
		this.listener = listener;
	}

	// returns the page fragment for a position
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			if (allTab == null) {
				allTab = FragPromotionMore.newInstance("");
				allTab.setListener(listener);
			}
			fragment = allTab;
			break;
		case 1:
			if (lectureTab == null) {
				lectureTab = FragPromotionMore.newInstance("two");
				lectureTab.setListener(listener);
			}
			fragment = lectureTab;
			break;
		case 2:
			if (visitTab == null) {
				visitTab = FragPromotionMore.newInstance("three");
				visitTab.setListener(listener);
			}
			fragment = visitTab;
			break;
		case 3:
			if (topicTab == null) {
				topicTab = FragPromotionMore.newInstance("four");
				topicTab.setListener(listener);
			}
			fragment = topicTab;
			break;

		// Any position outside 0 to 3 falls back to the same fragment as the first page.
		default:
			if (allTab == null) {
				allTab = FragPromotionMore.newInstance("");
				allTab.setListener(listener);
			}
			fragment = allTab;
			break;
		}
		return fragment;
	}

	// page count
	@Override
	public int getCount() {
		return titles.length;
	}

	// page title
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	// destroys a page
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragmentCache.remove(position);
		// An IllegalStateException from the superclass teardown is printed and swallowed so the
		// pager keeps going.
		try {
			super.destroyItem(container, position, object);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	// instantiates a page
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		// A fragment restored by the FragmentManager comes back without going through getItem, so
		// the listener is set again here.
		if (fragment instanceof FragPromotionMore) {
			((FragPromotionMore) fragment).setListener(listener);
		}
		fragmentCache.put(position, fragment);
		return fragment;
	}
}

/*
 * Supplies tab fragments and titles to a pager from two parallel lists, which addFragment appends
 * to together so each position maps to one fragment and its title.
 */
package com.albetix.quanzi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment, String name) {
		fragments.add(fragment);
		titles.add(name);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// Counting titles works because the two lists stay the same size, since only addFragment
		// adds to either.
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

}

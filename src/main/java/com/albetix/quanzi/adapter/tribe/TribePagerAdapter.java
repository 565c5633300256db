/*
 * Supplies a ViewPager with fragments and their tab titles, held in two parallel lists.
 * addFragment appends one pair. getItem and getPageTitle read the same index from their own list,
 * and the page count comes from the titles list.
 */
package com.albetix.quanzi.adapter.tribe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TribePagerAdapter extends FragmentPagerAdapter
{

    /**
     * addFragment does not call notifyDataSetChanged, so if pages are added after the pager has
     * read the count, the caller must notify it.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private List<String> titles = new ArrayList<String>();

    public TribePagerAdapter(android.support.v4.app.FragmentManager fm)
    {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title)
    {
        // Both lists are appended together here and nowhere else, so their sizes never differ and
        // getCount() can count titles.
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public Fragment getItem(int position)
    {
        return this.fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return this.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return this.titles.get(position);
    }

}

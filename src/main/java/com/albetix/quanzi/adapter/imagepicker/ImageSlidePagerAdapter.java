/*
 * Builds one FragImageSlide per image path up front and pages them with FragmentStatePagerAdapter.
 * getItem returns those prebuilt fragments by position. instantiateItem and destroyItem keep a
 * position-keyed cache of the live fragments. removeItem drops a fragment from the list and
 * refreshes the pager. Because getItemPosition reports every page as gone, all pages are rebuilt
 * rather than shifted.
 */
package com.albetix.quanzi.adapter.imagepicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.albetix.quanzi.fragment.FragImageSlide;

import java.util.ArrayList;
import java.util.List;

public class ImageSlidePagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Each instance keeps its own list; the constructor fills it from the given paths.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	 /**
	  * Holds only the fragments currently instantiated, keyed by position. Entries are added in
	  * instantiateItem and removed in destroyItem.
	  */
	 private SparseArray<Fragment> fragmentCache;
	 
	public ImageSlidePagerAdapter(FragmentManager fm, List<String> paths) {
		super(fm);
		fragmentCache = new SparseArray<Fragment>();
		
		fragments.clear();
		
		if(paths.size() > 0){
			for(int i = 0; i < paths.size(); i++){
				// Each fragment gets its path and an empty second argument.
				fragments.add(FragImageSlide.newInstance(paths.get(i), ""));
			}
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	 /** 
	 * 返回值为POSITION_NONE(-2)时，表示item需要重新布局 
	 */  
	@Override  
	public int getItemPosition(Object object) {  
	    return -2;  
	}  
	@Override
	public int getCount() {
		// An empty path list gives zero pages.
		return fragments.size() > 0 ? fragments.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "OBJECT " + (position + 1);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cache entry is removed before the superclass destroys the page, so the cache never
		// holds a fragment for a destroyed position.
		fragmentCache.remove(position);
		super.destroyItem(container, position, object);
	}
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns the fragment it already holds for this position if there is one,
        // and otherwise calls getItem. Either way, the cache stores the fragment actually in use.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // save the appropriate reference depending on position
        fragmentCache.put(position, fragment);
        return fragment;
    }
	public void removeItem(int position){
		// Later positions shift down by one. notifyDataSetChanged then asks getItemPosition, which
		// reports every page as gone, so the pager recreates every page. An out-of-range position
		// throws from List.remove.
		fragments.remove(position);
		notifyDataSetChanged();
	}
}

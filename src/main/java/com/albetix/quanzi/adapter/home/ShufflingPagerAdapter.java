/*
 * Pages a fixed list of prepared views in a pager. A page's view is added to the container when it
 * is instantiated and removed when it is destroyed. The view itself serves as the page key, so
 * isViewFromObject is an identity test. Saving and restoring state do nothing.
 */
package com.albetix.quanzi.adapter.home;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.quanzi.util.Logger;

import java.util.List;

public class ShufflingPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ShufflingPagerAdapter(List<View> views) {

		// The list is read for its size before it is stored, so a null list throws here. Later
		// changes to the list are seen because only the reference is kept.
		Logger.debug("debugShuffling", "shufflingViews size: " + views.size());
		this.views = views;

	}
	@Override  
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view instance is added and returned. It must not already have a parent, or
		// addView will fail.
		container.addView(views.get(position));  
		return views.get(position);
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view by position rather than using the object argument. This works because
		// the view is also the key.
		container.removeView(views.get(position));

	}
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(ViewGroup container) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void finishUpdate(ViewGroup container) {

	}

}

package com.albetix.quanzi.adapter.home;

import android.os.Parcelable;
import android.support.v4.view.ah;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.quanzi.util.Logger;

import java.util.List;

public class ShufflingPagerAdapter extends ah {

	private List<View> views;

	public ShufflingPagerAdapter(List<View> views) {

		Logger.debug("debugShuffling", "shufflingViews size: " + views.size());
		// The list is kept as given, not copied, and must not change while pages are attached.
		this.views = views;

	}
	@Override  
	public Object a(ViewGroup container, int position) {
		container.addView(views.get(position));  
		return views.get(position);
	}
	@Override
	public void a(ViewGroup container, int position, Object object) {
		// Removes by position, not by object, so the view must still sit at that index.
		container.removeView(views.get(position));

	}
	@Override
	public int b() {
		return views.size();
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public void a(ViewGroup container) {

	}

	@Override
	public Parcelable a() {
		return null;
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void b(ViewGroup container) {

	}

}

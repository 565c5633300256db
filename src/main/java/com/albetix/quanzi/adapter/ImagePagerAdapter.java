/*
 * Pages through a fixed array of drawable resources, creating a center-cropped ImageView for each
 * page when the pager asks and removing it when the page is destroyed. Created views are kept by
 * position behind soft references. getCachedView can return a live page, but returns null once the
 * page has been destroyed or its view reclaimed.
 */
package com.albetix.quanzi.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albetix.quanzi.base.BasicApplication;

import java.lang.ref.SoftReference;

public class ImagePagerAdapter extends PagerAdapter {
    private SparseArray<SoftReference<View>> views = new SparseArray<>();
    private final int[] imageResIds;

    public ImagePagerAdapter(int[] resIds) {
        this.imageResIds = resIds;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // drops the cached view of the page and takes the page view out of the container
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        views.remove(position);
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is built on the application context rather than an activity.
        ImageView iv = new ImageView(BasicApplication.getAppContext());
        iv.setImageResource(imageResIds[position]);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(iv);
        views.put(position, new SoftReference<View>(iv));
        return iv;
    }

    public View getCachedView(int position) {
        SoftReference<View> ref = views.get(position);
        return ref == null ? null : ref.get();
    }

}

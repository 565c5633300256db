/*
 * Shows picked local images as tiles, followed by a trailing add tile. The constructor copies each
 * ImagePath's local path and appends a "default" marker. getView inflates a new tile for every
 * position and gives the marker or last tile the add background and an AddButtonClickListener. It
 * stores every other tile's ImageView in a SparseArray, which getItem reads from.
 */
package com.albetix.quanzi.adapter.imagepicker;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnAddButtonClickListener;
import com.albetix.quanzi.model.entity.ImagePath;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * Read directly by AddButtonClickListener to enforce the ten-entry limit, marker included.
	 */
	ArrayList<String> paths = new ArrayList<>();
	OnAddButtonClickListener listener;
	
	//保持ImageView缓存
	private SparseArray<ImageView> imageViews = new SparseArray<ImageView>();

	/**
	 * @param paths 图片的本地路径列表
	 */
	public ImagePickerAdapter(Activity activity, List<ImagePath> paths, OnAddButtonClickListener listener){
		this.activity = activity;
		this.paths.clear();

		for (ImagePath path : paths) {
			this.paths.add(path.getLocalPath());
		}
		// The marker makes the count one more than the number of images. For example, two paths
		// give three tiles.
		this.paths.add("default");
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int location) {
		// Returns the cached ImageView, not a path. It is null for the add tile or for a position
		// not yet drawn.
		return imageViews.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ImageHolder holder = new ImageHolder();
		// Inflates on every call and ignores the recycled contentView, so no tile is reused.
		contentView = LayoutInflater.from(activity).inflate(R.layout.layout_ad_image_picker, null);
		holder.image = (ImageView) contentView.findViewById(R.id.iv_selected);
		
		// The last position always becomes the add tile, even if its path is not the marker.
		if(paths.get(position).equals("default") || position == paths.size()-1){
			//默认图片
			holder.image.setBackgroundResource(R.drawable.btn_image_add);
			holder.image.setOnClickListener(new AddButtonClickListener(ImagePickerAdapter.this));
		}
		else{
			imageViews.put(position, holder.image);
		}
		
		return contentView;
	}

	private class ImageHolder {
		ImageView image;
	}
	
}

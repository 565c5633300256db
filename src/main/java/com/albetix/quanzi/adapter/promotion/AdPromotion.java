/*
 * Feeds a list of Promotion entries into a list view, one recycled row per entry showing the
 * title, view count, a remotely loaded image and a "new" badge. getView inflates a row once, keeps
 * a ViewHolder in the view tag and rebinds it on reuse. The image view gets a
 * PromotionItemClickListener carrying the row position, which reads the same items list and
 * activity back from this adapter. Image loading goes through the shared ImageLoader singleton,
 * which is initialised lazily on the first display with the configuration built in the
 * constructor.
 */
package com.albetix.quanzi.adapter.promotion;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.model.Promotion;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.List;

public class AdPromotion extends BaseAdapter {
	Activity activity;
	List<Promotion> items;
	private ImageLoaderConfiguration imageLoaderConfig;

	public AdPromotion(Activity activity, List<Promotion> items) {
		this.activity = activity;
		this.items = items;
		initImageLoader();
	}

	/**
	 * Builds but does not apply the loader configuration: a 2 MB LRU memory cache, a 50 MB disk
	 * cache limited to 20 files, FIFO task order and debug logging. It takes effect only if the
	 * singleton is not yet initialised when displayImage runs.
	 */
	private void initImageLoader() {
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(this.activity)
				.memoryCacheExtraOptions(480, 800)
				.diskCacheExtraOptions(480, 800, null).threadPriority(3)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileCount(20)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this.activity))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs().build();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row, and the base adapter's
		// default answers true for every row.
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {

		ViewHolder holder;

		if (itemView == null) {
			itemView = LayoutInflater.from(activity).inflate(
					R.layout.layout_ad_promotion, null);

			holder = new ViewHolder(itemView);

			itemView.setTag(holder);

		} else {
			holder = (ViewHolder) itemView.getTag();
		}
		final String url = items.get(position).getImageUrl();
		holder.essIV.setTag(url);

		holder.titleTV.setText(items.get(position).getTitle());
		holder.viewNumTV.setText(items.get(position).getSeeNum());

		// The placeholder is set before loading so a recycled row never shows the previous entry's
		// image while the new one downloads.
		holder.essIV.setImageResource(R.drawable.ic_def_pro);
		if (holder.essIV.getTag() != null
				&& holder.essIV.getTag().equals(items.get(position).getImageUrl())) {
			displayImage(url, holder.essIV);
		}

		/**
		 * 因为会不断复用相同的view，上次设置的可见性会保留下来，所以两种情况都要重新设置
		 */

		if (items.get(position).getIsNew().equals("1")) {
			holder.isNewer.setVisibility(View.VISIBLE);
		} else {
			holder.isNewer.setVisibility(View.INVISIBLE);
		}

		// A new listener is attached on every bind because the reused view may have held another
		// position.
		holder.essIV.setOnClickListener(new PromotionItemClickListener(this, position));

		return itemView;
	}

	private void displayImage(String imageUrl, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Rebuilds the configuration if it is missing, then initialises the singleton once; later
		// calls reuse it.
		if (imageLoaderConfig == null) {
			initImageLoader();
		}
		if (!imageLoader.isInited()) {
			imageLoader.init(imageLoaderConfig);
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_def_pro).cacheInMemory()
				.cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
		imageLoader.displayImage(imageUrl, imageView, options);
	}

	class ViewHolder {

		@Bind(R.id.iv_promotion)
		ImageView essIV;

		@Bind(R.id.tv_promotion_title)
		TextView titleTV;

		@Bind(R.id.tv_promotion_view_number)
		TextView viewNumTV;

		@Bind(R.id.iv_is_newer)
		ImageView isNewer;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}

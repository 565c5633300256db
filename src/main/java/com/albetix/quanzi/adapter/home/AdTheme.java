/*
 * Supplies rows for a list of home-feed items, each a CacheTheme, using one of three row layouts
 * chosen from the item's type string: theme, daily or promotion. getView asks getItemViewType for
 * the layout, then either inflates a row with a matching holder or reuses the holder tagged on a
 * recycled row, and has that holder's setData fill text, images and tap listeners. splitImages
 * turns the item's comma-separated image field into an array. That array picks the daily layout
 * and the images shown. A tap on a whole row goes to the ItemClickCallback through
 * ThemeClickListener. On daily rows, the avatar reports to the OnObjectSelectedListener and the
 * circle label opens AtAllDaily.
 */
package com.albetix.quanzi.adapter.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.greendao.CacheTheme;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.daily.AtAllDaily;
import com.albetix.quanzi.callback.OnObjectSelectedListener;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.CircleImageView;
import com.albetix.quanzi.view.hnbview.RoundImageView;

import java.util.List;

public class AdTheme extends BaseAdapter {
	Activity activity;

	/**
	 * Stored by reference as given. Changes the caller makes to this list appear after
	 * notifyDataSetChanged.
	 */
	private List<CacheTheme> items;
	/**
	 * Receives the item when the avatar of a daily row is tapped. It may be null, which
	 * DailyAvatarClickListener checks.
	 */
	final OnObjectSelectedListener itemListener;
	/**
	 * Read by ThemeClickListener at tap time. If it is null, whole-row taps do nothing.
	 */
	ItemClickCallback callback;

	public AdTheme(Activity activity, List<CacheTheme> items, OnObjectSelectedListener itemListener, ItemClickCallback callback) {
		this.activity = activity;
		this.items = items;
		this.itemListener = itemListener;
		this.callback = callback;
	}

	/**
	 * Returning false makes the list ask isEnabled for each position. BaseAdapter's default
	 * isEnabled still answers true for all of them.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}
	/**
	 * These values must stay within 0 to 2, because getViewTypeCount returns 3 and the list uses
	 * the type to pick a recycle bin.
	 */
	final int TYPE_THEME = 0;
	final int TYPE_DAILY = 1;
	final int TYPE_PROMOTION = 2;
	/**
	 * A field shared by all calls that is overwritten by each getItemViewType call. getView
	 * declares its own local with the same name.
	 */
	int viewType;

	@Override
	public int getItemViewType(int position) {
		CacheTheme themeBean = items.get(position);
		if (themeBean != null) {
			String type = themeBean.getType();
			// Matching is by substring, in this order. A type containing both "theme" and
			// "promotion" counts as theme, and any type matching none of the three also becomes
			// theme.
			if (type.contains("theme"))
				viewType = TYPE_THEME;
			else if (type.contains("chineseDay"))
				viewType = TYPE_DAILY;
			else if (type.contains("promotion"))
				viewType = TYPE_PROMOTION;
			else{
				viewType = TYPE_THEME;
			}
		} else {
			// BaseAdapter's default type is 0, the same as TYPE_THEME. A null item therefore gets
			// a theme row whose setData does nothing.
			viewType = super.getItemViewType(position);
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {

		ViewHolderTheme holderTheme = null;
		ViewHolderDaily holderDaily = null;
		ViewHolderPromotion holderPromotion = null;

		int viewType = getItemViewType(position);
		final CacheTheme itemBean = items.get(position);
		// Split here only to choose the daily layout. Each holder's setData splits the field again
		// for itself.
		String[] temp = splitImages(itemBean);

		// ListView recycles by view type only, so a daily row inflated for one image count can
		// come back for an item with another count; such a row is inflated again.
		if (contentView == null || (viewType == TYPE_DAILY && dailyLayoutMismatch(contentView, temp.length))) {
			switch (viewType) {
			case TYPE_THEME:
				contentView = LayoutInflater.from(activity).inflate(R.layout.home_theme_item, null);
				holderTheme = new ViewHolderTheme(contentView);
				contentView.setTag(holderTheme);
				break;
			case TYPE_DAILY:
				// One image uses home_daily_item3 and two use home_daily_item2. Three or more, or
				// none, use home_daily_item. For example "a,b" gives length 2 and the two-image
				// layout.
				switch (temp.length) {
				case 1:
					contentView = LayoutInflater.from(activity).inflate(R.layout.home_daily_item3, null);
					break;
				case 2:
					contentView = LayoutInflater.from(activity).inflate(R.layout.home_daily_item2, null);
					break;
				case 3:
				default:
					contentView = LayoutInflater.from(activity).inflate(R.layout.home_daily_item, null);
					break;
				}

				holderDaily = new ViewHolderDaily(contentView);

				if (contentView != null)
					contentView.setTag(holderDaily);
				break;
			case TYPE_PROMOTION:
				contentView = LayoutInflater.from(activity).inflate(R.layout.home_bottom_promotion, null);
				holderPromotion = new ViewHolderPromotion(contentView);
				contentView.setTag(holderPromotion);
				break;
			}
		} else {
			// Reuse depends on each row's tag being a holder of the same view type, which the
			// inflate branch guarantees by calling setTag.
			switch (viewType) {
			case TYPE_THEME:
				holderTheme = (ViewHolderTheme) contentView.getTag();
				break;
			case TYPE_DAILY:
				holderDaily = (ViewHolderDaily) contentView.getTag();
				break;
			case TYPE_PROMOTION:
				holderPromotion = (ViewHolderPromotion) contentView.getTag();
				break;
			}
		}
		switch (viewType) {
		case TYPE_THEME:
			holderTheme.setData(itemBean);
			break;
		case TYPE_DAILY:
			holderDaily.setData(itemBean);

			break;
		case TYPE_PROMOTION:
			holderPromotion.setData(itemBean);
			break;
		}
		// A new listener is attached on every call, so a recycled row reports the item it now
		// shows, not the one it was first inflated for.
		contentView.setOnClickListener(new ThemeClickListener(this, itemBean));

		return contentView;
	}

	class ViewHolderTheme {
		final AdTheme adTheme = AdTheme.this;
		@Bind(R.id.tv_user_name)
		TextView tv_user_name;
		@Bind(R.id.tv_circle_name)
		TextView tv_circle_name;
		@Bind(R.id.tv_theme_title)
		TextView tv_theme_title;
		@Bind(R.id.tv_theme_desc)
		TextView tv_theme_desc;
		@Bind(R.id.tv_view_num)
		TextView tv_view_num;
		@Bind(R.id.tv_comment_num)
		TextView tv_comment_num;
		@Bind(R.id.tv_zan_num)
		TextView tv_zan_num;
		@Bind(R.id.tv_last_comment)
		TextView tv_last_comment;
		@Bind(R.id.iv_theme_right)
		RoundImageView iv_theme_right;
		@Bind(R.id.iv_user_header)
		CircleImageView headIV;

		public ViewHolderTheme(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * Each text view takes the CacheTheme getter shown, and the three counters go through
		 * UiUtils.formatCount. Only the first split image is displayed, and with no images the
		 * right-hand image view is not touched.
		 */
		public void setData(CacheTheme itemBean) {
			if (itemBean != null) {
				String[] temp = splitImages(itemBean);
				tv_user_name.setText(itemBean.getUpdated());
				tv_circle_name.setText(itemBean.getStatus());
				tv_theme_title.setText(itemBean.getUrl());
				tv_theme_desc.setText(itemBean.getTitle());
				tv_comment_num.setText(UiUtils.formatCount(itemBean.getImageUrl()));
				tv_view_num.setText(UiUtils.formatCount(itemBean.getIconUrl()));
				tv_zan_num.setText(UiUtils.formatCount(itemBean.getDescription()));
				tv_last_comment.setText(itemBean.getSortOrder());

				ImageLoaderHelper.displayDefault(itemBean.getRemark(), headIV);
				if (temp.length > 0) {
					ImageLoaderHelper.displayWithDisplayer(temp[0], iv_theme_right, R.drawable.ic_def_theme);
				}
				// Both listeners are created again on each bind so they carry the current item.
				headIV.setOnClickListener(new HomeThemeClickListener(this, itemBean));
				tv_circle_name.setOnClickListener(new HomeThemeDetailClickListener(this, itemBean));
			}
		}

	}

	class ViewHolderDaily {
		@Bind(R.id.tv_user_name)
		TextView tv_user_name;
		@Bind(R.id.tv_circle_name)
		TextView tv_circle_name;
		@Bind(R.id.tv_daily_title)
		TextView tv_daily_title;
		@Bind(R.id.tv_view_num)
		TextView tv_view_num;
		@Bind(R.id.tv_comment_num)
		TextView tv_comment_num;
		@Bind(R.id.tv_zan_num)
		TextView tv_zan_num;
		@Bind(R.id.tv_last_comment)
		TextView tv_last_comment;
		@Bind(R.id.rIv_1)
		RoundImageView rIv_1;
		RoundImageView ivSecond ;
				
		RoundImageView ivThird;

		@Bind(R.id.iv_user_header)
		CircleImageView headIV;

		public ViewHolderDaily(View view) {
			ButterKnife.bind(this, view);
			ivSecond = (RoundImageView)view.findViewById(R.id.rIv_2);
			ivThird = (RoundImageView)view.findViewById(R.id.rIv_3);
		}

		public void setData(CacheTheme itemBean) {
			if (itemBean != null) {
				String[] temp = splitImages(itemBean);
				// Each case first checks that the needed image views exist. Zero images, or more
				// than three, match no case, and no image is loaded.
				switch (temp.length) {
				case 1:
					if (rIv_1 != null)
						ImageLoaderHelper.displayWithDisplayer(temp[0], rIv_1, R.drawable.ic_def_daily1);
					break;
				case 2:
					if (rIv_1 != null && ivSecond != null) {
						ImageLoaderHelper.displayWithDisplayer(temp[0], rIv_1, R.drawable.ic_def_daily2);
						ImageLoaderHelper.displayWithDisplayer(temp[1], ivSecond, R.drawable.ic_def_daily2);
					}
					break;
				case 3:
					if (rIv_1 != null && ivSecond != null && ivThird != null) {
						ImageLoaderHelper.displayWithDisplayer(temp[0], rIv_1, R.drawable.ic_def_daily3_1);
						ImageLoaderHelper.displayWithDisplayer(temp[1], ivSecond, R.drawable.ic_def_daily3_2);
						ImageLoaderHelper.displayWithDisplayer(temp[2], ivThird, R.drawable.ic_def_daily3_2);
					}
					break;
				}
				
				tv_user_name.setText(itemBean.getUpdated());
				// Every daily row shows this same fixed label rather than item data.
				tv_circle_name.setText("华人的一天");
				tv_daily_title.setText(itemBean.getUrl());
				tv_comment_num.setText(UiUtils.formatCount(itemBean.getImageUrl()));
				tv_view_num.setText(UiUtils.formatCount(itemBean.getIconUrl()));
				tv_zan_num.setText(UiUtils.formatCount(itemBean.getDescription()));
				tv_last_comment.setText(itemBean.getSortOrder());

				ImageLoaderHelper.displayDefault(itemBean.getRemark(), headIV);
				// The avatar reports the item to itemListener, and the label opens the full daily
				// list.
				headIV.setOnClickListener(new DailyAvatarClickListener(this, itemBean));
				tv_circle_name.setOnClickListener(new DailyTitleClickListener(this, itemBean));
			}
		}

	}

	/**
	 * Passes the bound item to the adapter's itemListener when the avatar of a daily row is
	 * tapped.
	 */
	class DailyAvatarClickListener implements View.OnClickListener {
		final ViewHolderDaily holder;
		final CacheTheme item;

		DailyAvatarClickListener(ViewHolderDaily holder, CacheTheme item) {
			this.holder = holder;
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			if (itemListener != null)
				itemListener.onSelected(item);
		}
	}

	class DailyTitleClickListener implements View.OnClickListener {
		final ViewHolderDaily holder;
		final CacheTheme item;

		DailyTitleClickListener(ViewHolderDaily holder, CacheTheme item) {
			this.holder = holder;
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			// This is an exact match, unlike the substring test in getItemViewType. A type that
			// only contains "chineseDay" still gets a daily row, but its label tap does nothing.
			if ("chineseDay".equals(item.getType())) {
				UiUtils.startActivity(activity, AtAllDaily.class);
			}
		}
	}

	/**
	 * Holds the views of a promotion row: avatar, name, a right-hand text from getExtra, a
	 * description from getUrl, and one image.
	 */
	class ViewHolderPromotion {
		final AdTheme adTheme = AdTheme.this;
		@Bind(R.id.tv_user_name)
		TextView tv_user_name;
		@Bind(R.id.tv_promotion_right)
		TextView tv_promotion_right;

		@Bind(R.id.iv_user_header)
		CircleImageView headIV;
		@Bind(R.id.iv_promotion)
		RoundImageView iv_promotion;
		@Bind(R.id.tv_promotion_desc)
		TextView tv_promotion_desc;

		public ViewHolderPromotion(View view) {
			ButterKnife.bind(this, view);
		}

		public void setData(CacheTheme itemBean) {
			if (itemBean != null) {
				String[] temp = splitImages(itemBean);
				tv_user_name.setText(itemBean.getUpdated());
				tv_promotion_right.setText(itemBean.getExtra());
				tv_promotion_desc.setText(itemBean.getUrl());

				ImageLoaderHelper.displayDefault(itemBean.getRemark(), headIV);
				if (temp.length > 0) {
					ImageLoaderHelper.displayWithDisplayer(temp[0], iv_promotion, R.drawable.ic_def_daily1);
				}
				headIV.setOnClickListener(new HomePromotionClickListener(this, itemBean));
			}
		}

	}

	/**
	 * Counts the image slots of an inflated daily row from which ids it contains, and compares
	 * that with what the item needs: 1 or 2 as is, any other count 3. For example, a row with
	 * rIv_2 but no rIv_3 has 2 slots. An item with three images needs 3, so this returns true and
	 * getView inflates again.
	 */
	private boolean dailyLayoutMismatch(View view, int count) {
		int slots = view.findViewById(R.id.rIv_3) != null ? 3 : (view.findViewById(R.id.rIv_2) != null ? 2 : 1);
		return slots != (count == 1 || count == 2 ? count : 3);
	}

	/**
	 * 拆分以逗号分隔的图片地址
	 */
	public String[] splitImages(CacheTheme item) {
		// Starts empty, so a null item or an empty field gives length 0.
		String[] temp = new String[] {};
		if (item != null) {
			if (!item.getStartTime().isEmpty()) {
				if (item.getStartTime().contains(",")) {
					// String.split drops trailing empty entries, so "a,b," gives two addresses,
					// while ",a" keeps a leading empty one.
					temp = item.getStartTime().split(",");
				} else {
					temp = new String[] { item.getStartTime() };
				}
			}
		}
		return temp;
	}

	/**
	 * Implemented by the adapter's owner. ThemeClickListener passes it the CacheTheme of the
	 * tapped row.
	 */
	public interface ItemClickCallback {
		void onItemClick(Object itemBean);
	}
}

/*
 * Backs a list of theme entries, each drawn from an InfoListEntity into the home_theme_item
 * layout. getView either reuses a recycled row's ViewHolder from its tag or inflates a new row and
 * binds its views through ButterKnife. The holder then copies the entry's text, counts and images
 * onto those views. Clicks on the row and on the author's avatar go to listener objects that
 * receive this adapter and the entry.
 */
package com.albetix.quanzi.adapter.tribe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.OnObjectSelectedListener;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.model.tribe.TribeDetailTheme.DataEntity.InfoListEntity;
import com.albetix.quanzi.view.hnbview.CircleImageView;
import com.albetix.quanzi.view.hnbview.RoundImageView;

import java.util.List;

public class AdTribeDetailTheme extends BaseAdapter {
	private List<InfoListEntity> infoList;
	private Activity activity;
	
	/**
	 * Neither this handler nor actionListener is read in this file; they are kept on the adapter,
	 * which the click listeners are given.
	 */
	final OnObjectSelectedListener eventHandler;
	ActionCallback actionListener;
	public interface ActionCallback{
		void onAction(Object entity);
	}
	
	public AdTribeDetailTheme(Activity act, List<InfoListEntity> list, OnObjectSelectedListener eventHandler, ActionCallback listener) {
		activity = act;
		infoList = list;
		this.eventHandler = eventHandler;
		actionListener = listener;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InfoListEntity obj = infoList.get(position);
		ViewHolder viewHodler;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.home_theme_item, null);
			viewHodler = new ViewHolder(convertView);
			// The holder rides in the view's tag, so a recycled row skips inflation and view
			// lookup.
			convertView.setTag(viewHodler);
		}else {
			viewHodler = (ViewHolder)convertView.getTag();
		}
		viewHodler.bind(obj);
		// A new listener is set on every call, so a reused row opens the entry it now shows rather
		// than the one it was first made for.
		convertView.setOnClickListener(new ThemeInfoClickListener(this, obj));
		return convertView;
	}
	
	
	class ViewHolder {
		final AdTribeDetailTheme adapter = AdTribeDetailTheme.this;
		@Bind(R.id.tv_user_name) TextView tv_user_name;
		@Bind(R.id.tv_circle_name) TextView tv_circle_name;
		@Bind(R.id.tv_theme_title) TextView tv_theme_title;
		@Bind(R.id.tv_theme_desc) TextView tv_theme_desc;
		
		@Bind(R.id.tv_view_num) TextView tv_view_num;
		
		@Bind(R.id.tv_comment_num) TextView tv_comment_num;
		@Bind(R.id.tv_zan_num) TextView tv_zan_num;
		@Bind(R.id.tv_last_comment) TextView tv_last_comment;
		@Bind(R.id.iv_theme_right) RoundImageView iv_theme_right;
		@Bind(R.id.iv_user_header) CircleImageView headIV;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
		
		public void bind(final InfoListEntity info){
			// A null entry leaves the views as they were, so a reused row keeps its previous
			// entry's content.
			if (info != null) {
				String themeType = info.type;
                String themeTitle = info.title;
                // Type "1" prefixes the title with the recommend icon as an indented span; any
                // other type shows the plain title.
                if (themeType.equals("1")) {
                	tv_theme_title.setText(QuanziDataUtils.buildIndentedSpan(BasicApplication.getAppContext(),themeTitle, R.drawable.icon_recommend));
                }else {
                    tv_theme_title.setText(themeTitle);
                }
				
				tv_user_name.setText(info.user_info.name);
				tv_circle_name.setText(info.detail_info.tribe_name);
				tv_theme_desc.setText(info.desc);
				
				// The three count fields go through UiUtils.formatCount, and collect is the one
				// shown in tv_zan_num.
				tv_comment_num.setText(UiUtils.formatCount(info.detail_info.comment_num));
				tv_view_num.setText(UiUtils.formatCount(info.detail_info.view_num));
				tv_zan_num.setText(UiUtils.formatCount(info.detail_info.collect));
				tv_last_comment.setText(info.detail_info.formated_time);
				
				ImageLoaderHelper.displayDefault(info.user_info.head_url, headIV);
				// Only the first image is shown; an entry without images shows the default picture.
				if (info.img_list != null && !info.img_list.isEmpty()) {
					ImageLoaderHelper.displayWithDisplayer(info.img_list.get(0), iv_theme_right, R.drawable.ic_def_theme);
				} else {
					iv_theme_right.setImageResource(R.drawable.ic_def_theme);
				}
				
				headIV.setOnClickListener(new ThemeViewHolderClickListener(this, info));
			}
		}
	}
}

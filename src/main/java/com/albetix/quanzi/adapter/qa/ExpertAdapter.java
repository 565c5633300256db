/*
 * Feeds expert cards to a list widget. loadExperts queues a network request, and
 * ExpertResponseListener later replaces items and calls notifyDataSetChanged. getView then
 * inflates or reuses one card per position and fills it with the name, label and avatar. A new
 * ExpertClickListener bound to each card forwards taps to actionListener. The items list is
 * package-visible because the response listener writes it directly, while getCount and getView
 * read it.
 */
package com.albetix.quanzi.adapter.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.callback.OnTextResultListener;
import com.albetix.quanzi.model.question.DataParser;
import com.albetix.quanzi.request.ParseDataRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.view.hnbview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

class ExpertAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Read by ExpertClickListener on every tap; when null, taps on cards do nothing.
	 */
	OnItemClickListener actionListener;
	/**
	 * Starts empty, so getCount is 0 until the first successful response fills it.
	 */
	List<DataParser> items = new ArrayList<DataParser>();

	public ExpertAdapter(Context context,
						 OnItemClickListener itemClickListener) {
		this.context = context;
		this.actionListener = itemClickListener;
	}

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, otherwise the list size.
		if (items != null && items.size() > 0) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ExpertViewHolder viewHolder;

		// A row is inflated and its child views are looked up only when there is no recycled view;
		// the lookups are cached in the tag and reused afterwards.
		if (convertView == null) {
			viewHolder = new ExpertViewHolder();
			// Passing parent with false lets the inflated root resolve its layout params against
			// the parent without attaching it; the list widget attaches the row itself.
			convertView = inflater.inflate(R.layout.qa_expert_item,
					parent, false);

			viewHolder.avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_expert_head);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_expert_name);
			viewHolder.fieldView = (TextView) convertView
					.findViewById(R.id.tv_expert_field);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ExpertViewHolder) convertView.getTag();
		}

		if (items.size() > 0) {
			final DataParser expert = items
					.get(position);

			// each item takes about 1/3.5 of the screen width
			int width = (int) (AppConstants.screenWidth / 3.5 + 0.5);
			// For a 1080-pixel screen, 1080 / 3.5 = 308.57, and adding 0.5 before truncation gives
			// 309 pixels; the height wraps the card content.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The params are set again on every bind, so a recycled row always gets the current
			// width.
			convertView.setLayoutParams(params);

			viewHolder.nameView.setText(expert.getName());
			String labels_name = expert.getExpertLable();
			Logger.debug("AdExpert", "expert labels : " + labels_name);
			// An empty label is replaced by a fixed fallback text so the field row is never blank.
			if (labels_name.isEmpty())
				labels_name = "示例专家";
			viewHolder.fieldView.setText(labels_name);

			ImageLoaderHelper.displayDefault(expert.getHeadurl(),
					viewHolder.avatar);

			// A fresh listener is made on each bind, so taps on a recycled row report the expert
			// now shown there and not the one bound earlier.
			ExpertClickListener clickListener = new ExpertClickListener(this, expert);
			viewHolder.nameView.setOnClickListener(clickListener);
			viewHolder.fieldView.setOnClickListener(clickListener);
			viewHolder.avatar.setOnClickListener(clickListener);
		}

		return convertView;
	}

	/**
	 * Does nothing while offline, in which case callback is never called; otherwise the request is
	 * queued under the tag "EXPERT".
	 */
	public void loadExperts(OnTextResultListener callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			ParseDataRequest request = new ParseDataRequest(DataParser.EXPERT_URL, new ExpertResponseListener(this, callback), new ExpertErrorListener(this));
			RequestHelper.addRequest(request, "EXPERT");
		}
	}

	private class ExpertViewHolder {
		CircleImageView avatar;
		TextView nameView, fieldView;
	}
}

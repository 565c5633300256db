/*
 * Shows each string of an array as one text row in an AdapterView and reports taps by position.
 * Rows are reused through a holder kept in the view tag. Every bind attaches a new
 * PositionClickListener to the text view, so the callback gets the row's current position.
 */
package com.albetix.quanzi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetix.quanzi.R;

/**
 *	基于字符串数组的Adapter
 */
public class StringArrayAdapter extends BaseAdapter {
	
	private Activity activity;
	private String[] items;
	OnOptionClickListener listener;
	
	public StringArrayAdapter(Activity activity, String[] items,
			OnOptionClickListener listener) {
		super();
		this.activity = activity;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object is returned here; the tapped string is found from the position passed to
		// onItemClick.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final StringItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.text_item_lv, null);
			holder = new StringItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (StringItemHolder) convertView.getTag();
		}
		holder.textView.setText(items[position]);
		holder.textView.setOnClickListener(new PositionClickListener(this, position));
		return convertView;
	}

	class StringItemHolder {
		
		TextView textView;
		
		public StringItemHolder(View convertView) {
			// The whole inflated row is cast to TextView, so the root of the row layout must be a
			// TextView.
			textView = (TextView) convertView;
		}
		
	}
	
	/**
	 * 点击item时，通过此接口通知所在页面的变化
	 */
	public static interface OnOptionClickListener {
		
		public void onItemClick(int position);
	}
}

/*
 * A LinearLayout that fills itself from a BaseAdapter. Setting the adapter immediately adds the
 * adapter's last AppConstants.lastPageCount items as children, and each one gets the stored click
 * listener if that listener was set beforehand.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.util.Logger;

public class HnbLinearLayout extends LinearLayout {

	private BaseAdapter adapter;

	private View.OnClickListener clickListener = null;


	public HnbLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HnbLinearLayout(Context context) {
		super(context);
	}
	
	public HnbLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 将适配器末尾的 count 个条目添加到布局
	 */
	public void addAdapterViews() {
		if (adapter != null) {
			int count = AppConstants.lastPageCount;
			// For example, 25 adapter items with lastPageCount 10 fetch positions 15 to 24;
			// getView gets a null convertView and parent, so it builds every view afresh.
			for (int i = 0; i < count; i++) {
				// Takes the last lastPageCount items; each is inserted at its adapter index, so the
				// earlier items must already be children.
				View view = adapter.getView(adapter.getCount()-count+i, null, null);
				// The listener is attached only when a view is inserted, so calling
				// setOnclickLinstener later leaves existing children without it.
				if (clickListener != null) {
					view.setOnClickListener(clickListener);
				}
				this.addView(view, adapter.getCount()-count+i);
			}
			Logger.debug("HNB", "count:" + count);
		}
	}

	public BaseAdapter getAdpater() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		addAdapterViews();
	}

	public OnClickListener getOnclickListner() {
		return clickListener;
	}
	
	public void setOnclickLinstener(OnClickListener listener){
		this.clickListener=listener;
	}
}

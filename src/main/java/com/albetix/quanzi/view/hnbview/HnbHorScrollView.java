package com.albetix.quanzi.view.hnbview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Horizontal scroll view that fills its first child LinearLayout with the views of an adapter.
 * 
 */
public class HnbHorScrollView extends HorizontalScrollView implements View.OnClickListener {

	/**
	 * Set from the first child in onMeasure, setAdapter and fillItems. That child must be a
	 * LinearLayout or the cast throws.
	 */
	private LinearLayout contentLayout;
	private BaseAdapter adapter;
	private int itemWidth;
	private int itemHeight;
	private Map<View, Integer> viewPositions = new HashMap<View, Integer>();


	public HnbHorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		contentLayout = (LinearLayout) getChildAt(0);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		contentLayout = (LinearLayout) getChildAt(0);
		// Item 0 is added only to measure it, and fillItems clears it again. An empty adapter
		// only clears the layout.
		if (adapter.getCount() == 0) {
			fillItems(0);
			return;
		}
		View item = adapter.getView(0, null, contentLayout);
		contentLayout.addView(item);
		// if the item size is not known yet, measure the first item
		if (itemWidth == 0 && itemHeight == 0) {
			// UNSPECIFIED specs give the item's natural size. It is taken only once, from the
			// first adapter set.
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			this.itemHeight = item.getMeasuredHeight();
			this.itemWidth = item.getMeasuredWidth();
			Log.e("HNB", item.getMeasuredWidth() + "," + item.getMeasuredHeight());
			this.itemHeight = item.getMeasuredHeight();
		}
		fillItems(adapter.getCount());
	}

	private void fillItems(int count) {
		contentLayout = (LinearLayout) getChildAt(0);
		contentLayout.removeAllViews();
		// Positions are rebuilt on each fill, so old views no longer map to an index.
		viewPositions.clear();
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, contentLayout);
			item.setOnClickListener(this);
			contentLayout.addView(item);
			viewPositions.put(item, i);
		}

	}


	@Override
	public void onClick(View v) {
		// Only views added in fillItems carry this listener, so the lookup finds a position.
		if (itemClickListener != null)
			itemClickListener.onClick(v, viewPositions.get(v));
	}


	private ItemClickListener itemClickListener;


	public void setOnItemClickListener(ItemClickListener l) {
		this.itemClickListener = l;

	}


	/**
	 * Click listener for the items of this view.
	 */
	public interface ItemClickListener {
		/**
		 * @param itemView
		 *            item view.
		 * @param position
		 *            item position.
		 */
		void onClick(View itemView, int position);

	}


}

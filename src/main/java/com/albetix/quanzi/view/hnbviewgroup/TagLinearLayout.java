/*
 * Builds rows of tappable tag TextViews from string arrays, tagsPerRow per row, each sized from
 * the screen width and the styled attributes. toggleTag flips a tag between its unselected and
 * selected looks and keeps the caller's lists of selected views, ids and texts in step.
 * setTextViewState replays clicks by id to restore a selection. fillTagsFromBundle shows chosen
 * tags matched against bundle arrays, each removable by tapping, and falls back to the empty text
 * when none remain.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.Logger;

import java.util.List;

public class TagLinearLayout extends LinearLayout {

	/**
	 * 每行的标签数
	 */
	private  final int tagsPerRow;

	 /**
     * 标签左右边距
     */
	private final int marginHorizontal;
	
	 /**
     * 标签上下边距
     */
	private final int marginVertical;
	/**
     * 标签高度
     */
	private final int tagHeight;
	 /**
     * 每行水平边距（左右均包括）
     */
	private final int horizontalInset;
	
	private String emptyText = "";
	/**
     * 标签点击事件
     */
    private OnClickListener textViewClickListener;
	
	public TagLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Indexes follow the TagLinearLayout styleable order; the defaults are 3 per row, 30 px
		// and 20 px margins, and 0 for height and inset, and a missing text attribute leaves
		// emptyText null.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TagLinearLayout);
        tagsPerRow = mTypedArray.getInteger(0, 3);
        marginHorizontal= mTypedArray.getDimensionPixelSize(1, 30);
        marginVertical= mTypedArray.getDimensionPixelSize(2, 20);
        tagHeight= mTypedArray.getDimensionPixelSize(3, 0);
        horizontalInset = mTypedArray.getDimensionPixelSize(4, 0);
        emptyText = mTypedArray.getString(5);
        mTypedArray.recycle();
	}

	public TagLinearLayout(Context context) {
		this(context, null);
	}
	
	/**
     * 设置标签点击事件
     */
    public void setTextViewClickListener(OnClickListener clickListener){
    	textViewClickListener = clickListener;
    }

	/**
	 * 将标签数据填充到布局
	 * 
	 * @param ll
	 *            布局
	 * @param tagsArray
	 *            标签数据
	 * @param index
	 *            标签id的起始值
	 */
	public void fillTags(LinearLayout ll, String[] tagsArray, int index) {
		ll.removeAllViews();
		
		// This is the remainder left for the last row, not a row count; all leftover tags are
		// placed.
		int tagsRows = tagsArray.length % tagsPerRow;
		// Ids are index plus the position in tagsArray; e.g. 7 tags at 3 per row give two full
		// rows with ids index to index+5, and a last row holding tag 6 with id index+6.
		for (int i = 0; i < tagsArray.length / tagsPerRow; i++) {
			LinearLayout llRow = getLinearLayout();
			for (int j = 0; j < tagsPerRow; j++) {
				TextView tv = createTagView(tagsArray[i * tagsPerRow + j]);
				tv.setId(index + i * tagsPerRow + j);
				Logger.debug("AdQa", "textView id:"+tv.getId());
				llRow.addView(tv);
			}
			ll.addView(llRow);
		}

		// 最后一行
		LinearLayout llLastRow = getLinearLayout();

		for (int k = tagsArray.length - tagsRows; k < tagsArray.length; k++) {
			TextView tv = createTagView(tagsArray[k]);
			tv.setId(index + k);
			llLastRow.addView(tv);
		}
		// The last row is appended even when it holds no tags, as with 6 tags at 3 per row.
		ll.addView(llLastRow);
	}

	/**
	 *获取标签行线性布局
	 */
	public LinearLayout getLinearLayout() {
		LinearLayout llRow = new LinearLayout(BasicApplication.getAppContext());
		LayoutParams lpRow = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lpRow.setMargins(5, 5, 5, 5);
		if (Build.VERSION.SDK_INT >= 17) {
			lpRow.setLayoutDirection(LinearLayout.HORIZONTAL);
		}
		llRow.setLayoutParams(lpRow);
		return llRow;
	}

	/**
	 * 创建文本控件并填入数据
	 */
	public TextView createTagView(String tag) {
		TextView tv = getTextView();
		tv.setText(tag);
		if(textViewClickListener != null){
			tv.setOnClickListener(textViewClickListener);
		}
		tv.setTextColor(Color.BLACK);
		tv.setBackgroundResource(R.drawable.shape_tag_bkg_default);
		return tv;
	}

	/**
	 * 创建文本控件
	 */
	public TextView getTextView() {
		// Each tag gets an equal share of the screen width minus the inset, e.g. 1080 px, inset 60
		// and 3 per row give 340 px; tagsPerRow must be nonzero, since it divides here and in
		// fillTags.
		LayoutParams lp = new LayoutParams(
				(AppConstants.screenWidth - horizontalInset) / tagsPerRow, tagHeight);
		lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
		TextView tv = (TextView) View.inflate(BasicApplication.getAppContext(),
				R.layout.tvtemplate, null);
		tv.setLayoutParams(lp);
		return tv;
	}
	
	/**
     * 更新标签视图
     */
	public void toggleTag(TextView tag ,List<String> ids, List<String> strs,List<TextView> tags) {
		// Selection is read only from the text color: a tag counts as selected when its text color
		// equals the White resource.
		if (tag.getCurrentTextColor() == getResources().getColor(R.color.White)) {
			tag.setTextColor(getResources().getColor(R.color.Black));
			tag.setBackgroundResource(R.drawable.shape_tag_bkg_default);
			if(tags != null){
				for (int i = 0; i < tags.size(); i++) {
					// Removal from the three lists happens only if some entry in tags has the same
					// text; tags then loses the view itself, ids its decimal id string, and strs
					// its text.
					if (tags.get(i).getText().toString().equals(tag.getText().toString())) {
						tags.remove(tag);
						if(ids != null){
							ids.remove(""+tag.getId() );
						}
						if(strs != null){
							strs.remove(tag.getText().toString());
						}
						break;
					}
				}
			}
		} else {
			tag.setTextColor(getResources().getColor(R.color.white));
			tag.setBackgroundResource(R.drawable.shape_tag_bkg_selected);
			if(tags != null){
				tags.add(tag);
			}
			if(ids != null){
				ids.add(""+tag.getId());
			}
			if(strs != null){
				strs.add(tag.getText().toString());
			}
		}
	}
	
	/**
     * 从bundle里获取数据
     */
	public void fillTagsFromBundle(final LinearLayout ll, final Bundle bundle, final List<TextView> candidateTags) {
		
		// The click listeners close over ll and candidateTags, so a later tap on a chip changes
		// the caller's list after this call has returned.
		if(candidateTags.size() > 0){
			ll.removeAllViews();
			ll.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			
			for (int j = 0; j < candidateTags.size(); j++) {
				  final RelativeLayout view = (RelativeLayout) View.inflate(BasicApplication.getAppContext(), R.layout.item_tv_tag, null);
				  LayoutParams lp = new LayoutParams((AppConstants.screenWidth - horizontalInset)/tagsPerRow, tagHeight);
				  lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
				  view.setLayoutParams(lp);
				  final TextView tag = (TextView) view.findViewById(R.id.tv_selected_tag);
				  // A chip shows the candidate's text only if that text appears in a bundle array;
				  // otherwise findSelectedTag yields "" and the chip is blank.
				  final String sel = findSelectedTag(j, bundle, candidateTags);
				  tag.setText(sel);
				  view.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							for (int k = 0; k < candidateTags.size(); k++) {
								if (candidateTags.get(k).getText().toString().equals(tag.getText().toString())) {
									candidateTags.remove(k);
									break;
								}
							}
							ll.removeView(view);
							if (candidateTags.isEmpty()) {
								showEmptyText(ll);
							}
						}
					});
				  ll.addView(view);
			  }
		}else
			showEmptyText(ll);
	}
	
	public void showEmptyText(LinearLayout ll){
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.removeAllViews();
		TextView view  = new TextView(ll.getContext());
		view.setText(emptyText);
		view.setTextSize(16);
		view.setPadding(24, 0, 0, 0);
		ll.addView(view);
	}
	
	/**
     * 根据选中的tag的index来查找对应的标签数据
     */
	public String findSelectedTag(int index, Bundle bundle, List<TextView> candidateTags){
		String str = "";
		if(bundle != null && candidateTags != null){
			// The bundle size picks the lookup: size 1 reads key "1"; size 4 tries keys "1" to "4"
			// and stops at the first non-empty match; any other size, or a null argument, returns
			// "". For example, a candidate text found only under "3" is returned on the third try.
			int len = bundle.size();
			switch (len) {
			case 1:{
				String[] lenZero = bundle.getStringArray("1");
				str = matchSelectedTag(index,  lenZero,candidateTags);
				break;
			}
			case 4:{
				for (int i = 0; i < len; i++) {
					String[] strs = bundle.getStringArray(i+1+"");
					str = matchSelectedTag(index,  strs,candidateTags);
					if(!str .isEmpty())
						break;
				}
				break;
			}
			}
		}
		return str;
	}
	
	public String matchSelectedTag(int i, String[] strs, List<TextView> candidateTags){
		String selStr = "";
		// Returns the first array entry equal to the text of candidate i, or "" if none matches.
		for(String str : strs){
			if(candidateTags.get(i).getText().toString().equals(str)){
				selStr = str;
				break;
			}
		}
		return selStr;
	}
	
	/**
     * 初始化标签样式
     */
	public void setTextViewState(List<Integer> currPos) {
		 // Each id must name a TextView inside this layout, such as one numbered by fillTags;
		 // performClick runs whatever listener that view carries, which setTextViewClickListener
		 // must have supplied before the tags were built.
		 for(Integer id : currPos){
			 ((TextView)findViewById(id)).performClick();
		 }
	}

	
}

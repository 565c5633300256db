/*
 * Lists a user's question and answer entries in a RecyclerView, followed by a single footer row.
 * getItemViewType maps each entry's type to a row kind and maps the position after the last entry
 * to the footer. onCreateViewHolder builds the matching holder, and onBindViewHolder fills entry
 * rows from items. setFooterView supplies the footer content, which is read only when a footer row
 * is created.
 */
package com.albetix.quanzi.adapter.tacenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.model.tribe.ObjTaQa;
import com.albetix.quanzi.util.DensityUtil;

import java.util.List;

public class AdTaQA extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context context;
    List<ObjTaQa.DataEntity.ListEntity> items;
	boolean hasMore;
    public AdTaQA(Context context, List<ObjTaQa.DataEntity.ListEntity> items, boolean hasMore) {
        this.context = context;
        // The caller's list is kept as is, so changes the caller makes to it show up after the
        // adapter is notified.
        this.items = items;
		this.hasMore = hasMore;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View itemView = null;
		switch (viewType) {
			case 0:
				// Inflating with a null root means the layout's own root params are not applied to
				// the row.
				itemView = View.inflate(context, R.layout.item_ta_qa_post, null);
				holder = new PostQaViewHolder(itemView);
				break;
			case 1:
				itemView = View.inflate(context, R.layout.item_ta_qa_comment, null);
				holder = new CommentQaViewHolder(itemView);
				break;
			case 2:
				LinearLayout layout = new LinearLayout(context);
				// The footer wrapper is 50dp tall, converted to pixels for the device density.
				layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 50.0F)));
				layout.setGravity(Gravity.CENTER);

				// When showFooter is false, a new recycler_footer view is inflated each time a
				// footer row is created.
				View view = showFooter ? footerView : View.inflate(context, R.layout.recycler_footer, null);
				// A footer row made again (the end-of-list text replacing it) takes the view from the old one.
				if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
				layout.removeAllViews();
				layout.addView(view);
				holder = new FooterViewHolder(layout);
				break;
			default:
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Footer holders carry no entry data, so neither branch binds them.
		if (holder instanceof PostQaViewHolder) {
			((PostQaViewHolder) holder).bindData(items.get(position));
		} else if (holder instanceof CommentQaViewHolder) {
			((CommentQaViewHolder) holder).bindData(items.get(position));
		}
	}

	/**
	 * With 3 entries the count is 4: positions 0 to 2 are entries and position 3 is the footer.
	 */
	@Override
	public int getItemCount() {
		// one extra row for the footer
		return items.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int itemViewType;
		// The footer check must come before items.get, because position equal to items.size() has
		// no entry.
		if (position == items.size()) {
			itemViewType = 2;
		} else {
			String type = items.get(position).type;
			// The comparisons are null-safe: "answer" gives 1, "question" gives 0, and any other
			// value, including null, gives 3.
			itemViewType = "answer".equals(type)? 1 : "question".equals(type)? 0 : 3;
		}
		return itemViewType;
	}

	/**
	 * Row for a question entry (view type 0).
	 */
	class PostQaViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.tv_qa_title)
		TextView mTvQaTitle;
		@Bind(R.id.tv_qa_content)
		TextView mTvQaContent;
		@Bind(R.id.tv_last_comment)
		TextView mTvLastComment;
		@Bind(R.id.tv_view_num)
		TextView mTvViewNum;
		@Bind(R.id.tv_comment_num)
		TextView mTvCommentNum;
		@Bind(R.id.ll_view_container)
		LinearLayout mLlViewContainer;
		@Bind(R.id.rl_num_container)
		RelativeLayout mRlNumContainer;

		public PostQaViewHolder(View itemView) {
			super(itemView);
			// The fields are bound before the click listener is set, and the listener is set once
			// for each holder, not on each bind.
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(new PostQaClickListener(this, AdTaQA.this));
		}

		public void bindData(ObjTaQa.DataEntity.ListEntity listEntity) {
			mTvQaTitle.setText(listEntity.title);
			mTvQaContent.setText(listEntity.content);
			// A fixed suffix is appended to the formatted time.
			mTvLastComment.setText(listEntity.formated_time + "提问");
			mTvViewNum.setText(listEntity.view_num);
			mTvCommentNum.setText(listEntity.answer_num);
		}
	}

	/**
	 * Row for an answer entry (view type 1); it shows comment_brief where a question row shows
	 * content.
	 */
	class CommentQaViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.tv_qa_title)
		TextView mTvQaTitle;
		@Bind(R.id.tv_qa_content)
		TextView mTvQaContent;
		@Bind(R.id.tv_last_comment)
		TextView mTvLastComment;
		@Bind(R.id.tv_view_num)
		TextView mTvViewNum;
		@Bind(R.id.tv_comment_num)
		TextView mTvCommentNum;
		@Bind(R.id.ll_view_container)
		LinearLayout mLlViewContainer;
		@Bind(R.id.rl_num_container)
		RelativeLayout mRlNumContainer;

		public CommentQaViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(new CommentQaClickListener(this, AdTaQA.this));
		}

		public void bindData(ObjTaQa.DataEntity.ListEntity listEntity) {
			mTvQaTitle.setText(listEntity.title);
			mTvQaContent.setText(listEntity.comment_brief);
			// A different fixed suffix from the question row follows the time here.
			mTvLastComment.setText(listEntity.formated_time + "回答");
			mTvViewNum.setText(listEntity.view_num);
			mTvCommentNum.setText(listEntity.answer_num);
		}
	}

	/**
	 * Both fields are set only by setFooterView and read only by the footer case of
	 * onCreateViewHolder.
	 */
	private boolean showFooter = false;
	private View footerView;

	/**
	 * Wraps the 50dp layout that holds the footer content.
	 */
	class FooterViewHolder extends RecyclerView.ViewHolder {

		public FooterViewHolder(View footerView) {
			super(footerView);
		}
	}

	/* 设置带文字提示语脚布局 */
	public void setFooterView(View footerView, boolean show_footer) {
		// Only footer rows created after this call use the new view and flag; an existing footer
		// row keeps its content.
		this.footerView = footerView;
		this.showFooter = show_footer;
	}

}

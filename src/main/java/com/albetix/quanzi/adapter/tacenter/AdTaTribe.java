/*
 * Feeds a RecyclerView with a list of tribe entries followed by one footer row. getItemViewType
 * maps each entry's type string to a post or comment row and maps the last position to the footer;
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the entry at
 * the same position. Each row holder installs a click listener that reads items, context and
 * isSpecial back from this adapter. The footer view is chosen when a footer holder is created, so
 * setFooterView has to come first to take effect.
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
import com.albetix.quanzi.model.tribe.ObjTaTribe;
import com.albetix.quanzi.model.tribe.ObjTaTribe.DataEntity.ListEntity;
import com.albetix.quanzi.util.DensityUtil;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.view.hnbview.RoundImageView;
import com.albetix.quanzi.view.hnbviewgroup.RatioLayout;

import java.util.ArrayList;
import java.util.List;

public class AdTaTribe extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caller-supplied footer content, used only while showFooter is true.
     */
    private View footerView;
    private boolean showFooter = false;
    /**
     * The list passed to the constructor is kept as is, and the click listeners also index it by
     * layout position.
     */
    List<ListEntity> items = new ArrayList<ListEntity>();
    Context context;
    /**
     * Chooses which tracking code the theme click listeners send.
     */
    boolean isSpecial;
    public AdTaTribe(Context context, List<ObjTaTribe.DataEntity.ListEntity> items, boolean isSpecial){
        this.context = context;
        this.items = items;
        this.isSpecial = isSpecial;
        Logger.debug("clickEvent", "mIsSpecial:"+this.isSpecial);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,final int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                View view1 = View.inflate(context, R.layout.item_ta_tribe_post, null);
                holder = new PostThemeViewHolder(view1);
                break;
            case 1:
                View view2 = View.inflate(context, R.layout.item_ta_tribe_comment, null);
                holder = new CommentThemeViewHolder(view2);
                break;
            case 2:
                LinearLayout llFooter = new LinearLayout(context);
                // Fixed-height wrapper: 50 dp is converted to pixels for the screen density, and
                // the footer content is centred in it.
                llFooter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context,50.0F)));
                llFooter.setGravity(Gravity.CENTER);

                // While showFooter is false, a new default footer layout is inflated each time.
                View view = showFooter ? footerView : View.inflate(context, R.layout.recycler_footer, null);

                // A footer row made again (the end-of-list text replacing it) takes the view from the old one.
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                llFooter.removeAllViews();
                llFooter.addView(view);
                holder = new FooterViewHolder(llFooter);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PostThemeViewHolder){
            PostThemeViewHolder postThemeViewHolder = (PostThemeViewHolder)holder;
            postThemeViewHolder.bind(items.get(position));
        }else if(holder instanceof CommentThemeViewHolder){

            CommentThemeViewHolder commentThemeViewHolder = (CommentThemeViewHolder)holder;
            commentThemeViewHolder.bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, so 3 entries give a count of 4 with the footer at position
        // 3; an empty list still shows the footer.
        return items.size() + 1;
    }

    // 0: theme post, 1: comment, 2: footer, 3: anything else
    @Override
    public int getItemViewType(int position) {
        // Example: entries typed "theme", "comment" and null give 0, 1 and 3, and position 3 gives
        // 2. A null type matches neither string because equals is called on the literal.
        int type = 3;
        if(position == items.size()){
            type = 2;
        }else {
            String content = items.get(position).type;
            if("comment".equals(content)){
                type = 1;
            }else if("theme".equals(content)){
                type = 0;
            }
        }
        return type;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(View view) {
            super(view);
        }
    }

     class PostThemeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_theme_right) RoundImageView mIvThemeRight;
        @Bind(R.id.rl_theme) RatioLayout mRlTheme;
        @Bind(R.id.tv_title) TextView mTvTitle;
        @Bind(R.id.tv_tribe_tag) TextView mTvTribeTag;
        @Bind(R.id.tv_last_comment) TextView mTvLastComment;
        @Bind(R.id.tv_view_num) TextView mTvViewNum;
        @Bind(R.id.tv_comment_num) TextView mTvCommentNum;
        @Bind(R.id.view_num) LinearLayout mViewNum;
        @Bind(R.id.rl_num_container) RelativeLayout mRlNumContainer;
        public PostThemeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new PostThemeClickListener(this, AdTaTribe.this));
        }

        /**
         * The time label is formated_time with the "posted" suffix appended. The thumbnail comes
         * from ess_img, and ic_def_theme is passed to the image helper along with it.
         */
        public void bind(final ListEntity listEntity) {
            mTvTitle.setText(listEntity.title);
            mTvTribeTag.setText(listEntity.tribe_name);
            mTvLastComment.setText(listEntity.formated_time + "发表");
            mTvViewNum.setText(listEntity.view_num);
            mTvCommentNum.setText(listEntity.comment_num);
            ImageLoaderHelper.displayWithDisplayer(listEntity.ess_img, mIvThemeRight, R.drawable.ic_def_theme);
        }
    }

     class CommentThemeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_comment_content) TextView mTvCommentContent;
        @Bind(R.id.iv_theme_right) RoundImageView mIvThemeRight;
        @Bind(R.id.rl_theme) RatioLayout mRlTheme;
        @Bind(R.id.tv_title) TextView mTvTitle;
        @Bind(R.id.tv_tribe_tag) TextView mTvTribeTag;
        @Bind(R.id.rl_theme_container) RelativeLayout mRlThemeContainer;
        @Bind(R.id.tv_last_comment) TextView mTvLastComment;
        @Bind(R.id.tv_view_num) TextView mTvViewNum;
        @Bind(R.id.tv_comment_num) TextView mTvCommentNum;
        @Bind(R.id.ll_view_num) LinearLayout mLlViewNum;
        @Bind(R.id.rl_num_container) RelativeLayout mRlNumContainer;
        public CommentThemeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new CommentThemeClickListener(this, AdTaTribe.this));

        }
        public void bind(final ListEntity listEntity) {
            // comment_brief must not be null, or replace throws. Each "&nbsp;" entity is removed,
            // not turned into a space.
            mTvCommentContent.setText(listEntity.comment_brief.replace("&nbsp;", ""));
            mTvTitle.setText(listEntity.title);
            mTvTribeTag.setText(listEntity.tribe_name);
            // Same fields as the post row, except the time suffix reads "commented" and the
            // comment brief is shown as well.
            mTvLastComment.setText(listEntity.formated_time + "评论");
            mTvViewNum.setText(listEntity.view_num);
            mTvCommentNum.setText(listEntity.comment_num);
            ImageLoaderHelper.displayWithDisplayer(listEntity.ess_img, mIvThemeRight, R.drawable.ic_def_theme);
        }
    }

    /**
     * Only stores the values and refreshes nothing, so an existing footer row keeps its view until
     * a footer holder is created again.
     */
    public void setFooterView(View footerView, boolean showFooter) {
        this.footerView = footerView;
        this.showFooter = showFooter;
    }

}

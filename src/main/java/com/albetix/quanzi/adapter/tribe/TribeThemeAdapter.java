/*
 * Drives the tribe page list, where adapter position 0 is a grid of popular tribes and each later
 * position p shows themes[p - 1]. reloadTheme resets paging and sends two requests, one for hot
 * tribes and one for the first theme page. loadMore advances page and offset and asks for the next
 * page. The listener classes handed this adapter answer those requests and change page, offset,
 * hotTribes and themes directly, so those fields are package-visible. Without a network, the same
 * lists are filled from a JSON copy in preferences and from the greenDAO cache.
 */
package com.albetix.quanzi.adapter.tribe;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetix.greendao.CacheHomeTheme;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.IndexedItemListener;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.callback.OnTextResultListener;
import com.albetix.quanzi.fragment.FragTribe;
import com.albetix.quanzi.model.theme.ThemeInfo;
import com.albetix.quanzi.model.tribe.HotTribe;
import com.albetix.quanzi.request.HotTribeRequest;
import com.albetix.quanzi.request.ItemConverter;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.request.ThemeTribeRequest;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.CircleImageView;
import com.albetix.quanzi.view.hnbview.CustomGridView;
import com.albetix.quanzi.view.hnbview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class TribeThemeAdapter extends RecyclerView.Adapter<TribeThemeAdapter.ThemeViewHolder> {
    /**
     * Only a scratch value for getItemViewType; each call overwrites it.
     */
    private int viewType = 0;
    final Activity activity;
    final RecyclerView recyclerView;
    final IndexedItemListener statusListener;
    final OnTextResultListener emptyStateListener;
    private final OnItemClickListener itemClickListener;
    private final String logTag = "AdTribe";
    private final int typeHot = 1;
    private final int typeTheme = 2;
    /**
     * Position 0 gives type 1 and every other position gives type 2, the two cases that
     * createHolder inflates.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            viewType = typeHot;
        }else {
            viewType = typeTheme;
        }
        return viewType;
    }

    /**
     * page counts ten-row blocks of the local cache and offset counts rows for the server URL. The
     * two move together, so two loadMore calls after a reload give page 2 and offset 20.
     */
    int page = 0;
    List<HotTribe.Tribe> hotTribes = new ArrayList<>();
    List<CacheHomeTheme> themes = new ArrayList<>();

    int pageSize = 10;
    int offset = 0;

    public TribeThemeAdapter(Activity activity, OnTextResultListener emptyListener,
                             IndexedItemListener statusListener,
                             OnItemClickListener itemClickListener, RecyclerView recyclerView) {
        this.activity = activity;
        this.emptyStateListener = emptyListener;
        this.statusListener = statusListener;
        this.itemClickListener = itemClickListener;
        this.recyclerView = recyclerView;
        setHasStableIds(true);
    }

    //第一项为热门部落，其后为主题
    @Override
    public int getItemCount() {
        // No themes means no rows at all, so hot tribes alone are never shown; three themes give a
        // count of 4.
        return themes.size() == 0 ? 0 : themes.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are position + 10000, so position 0 has id 10000; with stable ids on, an item's id
        // follows its position, not its theme.
        return position + 10000;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Type 1 inflates the hot-tribe header and type 2 a theme row; any other type returns null.
     */
    public ThemeViewHolder createHolder(ViewGroup parent, int viewType) {
        ThemeViewHolder holder = null;
        View itemView = null;
        switch (viewType) {
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tribe_hot, parent, false);
                break;
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_theme_item, parent, false);
            default:
                break;
        }
        if (itemView != null) {
            holder = new ThemeViewHolder(itemView, itemClickListener);
        }
        return holder;
    }

    /**
     * A position p of 1 or more binds themes[p - 1]. The header is bound only when hotTribes has
     * entries; an empty list leaves the grid as it was.
     */
    public void bindHolder(ThemeViewHolder holder, int position) {
        if (holder != null) {
            if (position == 0) {
                if (hotTribes != null && hotTribes.size() > 0) {
                    holder.bindHotTribes(hotTribes);
                }
            } else {
                holder.bindTheme(themes.get(position - 1));
            }
        }
    }

    /**
     * One holder class serves both layouts. findViewById returns null for ids a layout lacks, so a
     * header holder's theme fields are null and a theme holder's grid fields are null, and each
     * bind method touches only its own layout's fields.
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TribeThemeAdapter adapter = TribeThemeAdapter.this;
        TextView joinTribe;
        LinearLayout tribeContainer;
        CustomGridView hotGrid;
        TextView userName;
        TextView circleName;

        TextView themeTitle;
        TextView themeDesc;

        TextView viewNum;

        TextView commentNum;
        TextView zanNum;
        TextView lastComment;
        RoundImageView themeImage;
        CircleImageView headImage;

        final OnItemClickListener itemClickListener;

        public ThemeViewHolder(final View itemView, OnItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.itemClickListener = listener;
            // The whole row is a click target handled by onClick, which takes its LinearLayout
            // branch when the row's root view is a LinearLayout.
            itemView.setOnClickListener(this);
        }

        private void bindViews(View view) {
            this.joinTribe = (TextView) view.findViewById(R.id.tv_my_join_tribe);
            this.tribeContainer = (LinearLayout) view.findViewById(R.id.ll_6_1);

            this.hotGrid = (CustomGridView) view.findViewById(R.id.gv_hot);
            this.userName = (TextView) view.findViewById(R.id.tv_user_name);
            this.circleName = (TextView) view.findViewById(R.id.tv_circle_name);
            this.themeTitle = (TextView) view.findViewById(R.id.tv_theme_title);
            this.themeDesc = (TextView) view.findViewById(R.id.tv_theme_desc);
            this.viewNum = (TextView) view.findViewById(R.id.tv_view_num);
            this.commentNum = (TextView) view.findViewById(R.id.tv_comment_num);
            this.zanNum = (TextView) view.findViewById(R.id.tv_zan_num);
            this.lastComment = (TextView) view.findViewById(R.id.tv_last_comment);
            this.themeImage = (RoundImageView) view.findViewById(R.id.iv_theme_right);
            this.headImage = (CircleImageView) view.findViewById(R.id.iv_user_header);
        }

        /**
         * The cached row's getters feed the views one to one: counts go through formatCount and
         * the two image getters go through the image loader. A trimmed sort order of "1" puts the
         * recommend icon before the title.
         */
        public void bindTheme(CacheHomeTheme mTheme) {
            if (mTheme != null) {
                userName.setText(mTheme.getIconUrl());
                circleName.setText(mTheme.getStatus());
                //推荐标签
                if (mTheme.getSortOrder().trim().equals("1")) {
                    this.themeTitle.setText(QuanziDataUtils.buildIndentedSpan(activity, mTheme.getBgUrl(), R.drawable.icon_recommend));
                } else {
                    this.themeTitle.setText(mTheme.getBgUrl());
                }
                this.themeDesc.setText(mTheme.getColor());
                this.commentNum.setText(UiUtils.formatCount(mTheme.getTitle()));
                this.viewNum.setText(UiUtils.formatCount(mTheme.getUrl()));
                this.zanNum.setText(UiUtils.formatCount(mTheme.getImageUrl()));
                this.lastComment.setText(mTheme.getDescription());

                ImageLoaderHelper.displayDefault(mTheme.getEndTime(), headImage);
                ImageLoaderHelper.displayWithDisplayer(mTheme.getType(), themeImage, R.drawable.ic_def_theme);
                // These three views report their own ids to onClick, which picks the action by id.
                this.userName.setOnClickListener(this);
                this.headImage.setOnClickListener(this);
                circleName.setOnClickListener(this);
            }
        }

        /**
         * Builds a fresh HotTribeAdapter on every bind, laid out in two columns with a transparent
         * selector so no highlight shows on press. The join link gets its listener even when
         * hotTribes is null.
         */
        public void bindHotTribes(List<HotTribe.Tribe> hotTribes) {
            if (hotTribes != null) {
                hotGrid.setSelector(new ColorDrawable(0));
                hotGrid.setNumColumns(2);

                if (hotTribes.size() > 0) {
                    Logger.debug(logTag, "home qa first item:" + hotTribes.get(0).toString());
                    HotTribeAdapter adapter = new HotTribeAdapter(activity, hotTribes);
                    hotGrid.setAdapter(adapter);
                }

                hotGrid.setOnItemClickListener(new TribeItemClickListener(this, hotTribes));
            }
            joinTribe.setOnClickListener(new JoinedTribeClickListener(this));
        }

        @Override
        public void onClick(View v) {
            // Maps adapter position p to themes[p - 1] and passes it on with a code: 1 for the
            // name or avatar, 0 for the row, 5 for the circle name. For a row click, adapter
            // position 1 is tracked as 101021, position 2 as 101022 and any later one as 101023; a
            // click at position 5 tracks and opens themes[4].
            if ((v.getId() == R.id.tv_user_name) || (v.getId() == R.id.iv_user_header)) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(themes.get(getAdapterPosition() - 1), 1);
                }
            } else if (v instanceof LinearLayout) {
                if (itemClickListener != null) {
                    int position = getAdapterPosition()-1;
                    if (position == 0) {
                        EventTracker.trackClick("101021", "url","http://m.app.example/theme/detail/" + themes.get(0).getName() + ".html");
                    } else if (position == 1) {
                        EventTracker.trackClick("101022", "url", "http://m.app.example/theme/detail/" + themes.get(1).getName() + ".html");
                    } else {
                        EventTracker.trackClick("101023", "url", "http://m.app.example/theme/detail/" + themes.get(position).getName() + ".html");
                    }
                    CacheHomeTheme theme = themes.get(position);
                    itemClickListener.onItemClick(theme, 0);
                }
            } else if (v.getId() == R.id.tv_circle_name) {
                if (itemClickListener != null) {
                    CacheHomeTheme theme = themes.get(getAdapterPosition() - 1);
                    itemClickListener.onItemClick(theme, 5);
                }
            }
        }

    }


    /**
     * Starts over from the first page; requestTheme then fetches both hot tribes and themes again.
     */
    public void reloadTheme(String mRenewMode) {
        page = 0;
        offset = 0;
        requestTheme(mRenewMode);

    }

    /**
     * Advances before the request. requestNextPage without a network and ThemePageErrorListener on
     * failure both undo the step, so a failed page stays the next one to try.
     */
    public void loadMore() {
        page++;
        offset = offset + pageSize;
        requestNextPage();
    }

    private void requestNextPage() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            ThemeTribeRequest request = new ThemeTribeRequest(ThemeInfo.getTribeThemeUrl(offset, pageSize),
                    new ThemePageListener(this),
                    new ThemePageErrorListener(this),
                    "next");
            RequestHelper.addRequest(request, FragTribe.class);
        } else {
            // Offline, the step is undone: page 3 and offset 30 go back to 2 and 20. The error
            // report and the scroll to the top happen only when a status listener was given.
            page--;
            offset = offset - pageSize;
            if (statusListener != null) {
                statusListener.onItemError(1003, "");
                recyclerView.scrollToPosition(0);
            }
        }
    }


    /**
     * The two requests run independently, so their answers may come in either order;
     * TopTribeListener redraws row 0 when the tribes arrive after the themes. mRenewMode goes to
     * both the theme request and its listener.
     */
    private void requestTheme(String mRenewMode) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            RequestHelper.addRequest(new HotTribeRequest(HotTribe.URL_HOT_TRIBE, new TopTribeListener(this), new TopTribeErrorListener(this)), FragTribe.class);
            RequestHelper.addRequest(new ThemeTribeRequest(ThemeInfo.getTribeThemeUrl(offset, pageSize),
                    new TribeLoadListener(this, mRenewMode),
                    new TribeLoadErrorListener(this), mRenewMode), FragTribe.class);
        } else {
            loadOffline();
        }
    }

    /**
     * Type 1 restores hotTribes from the JSON saved in preferences and notifies nothing. Type 2
     * replaces themes with the cached block for the current page and redraws everything, or
     * reports "no_cache" when that block is empty. Other types do nothing.
     */
    final void loadCache(int type) {
        if (type == 1) {
            String hotJson = PrefsHelper.getString(activity.getApplication(), AppConstants.hotTribeKey, "");
            if (!hotJson.isEmpty()) {
                List<HotTribe.Tribe> list = (ArrayList<HotTribe.Tribe>) ItemConverter.fromJson(hotJson, new HotTribeListToken(this).getType());
                if (list != null && list.size() > 0) {
                    hotTribes.clear();
                    hotTribes.addAll(list);
                }
            }
        } else if (type == 2) {
            List<CacheHomeTheme> list = BasicApplication.getDaoSession(activity).getCacheHomeThemeDao().queryBuilder().offset(page * 10).limit(10).list();
            if (list != null && list.size() > 0) {
                themes.clear();
                themes.addAll(list);
                notifyDataSetChanged();
                statusListener.onItemChanged(1001, "theme");
            } else {
                emptyStateListener.onResult("no_cache");
            }
        }

    }

    /**
     * Used when reloadTheme finds no network. It shows a toast, then runs the same two restore
     * steps as loadCache types 1 and 2, so hot tribes come only from the saved JSON and themes
     * only from the cache.
     */
    private void loadOffline() {
        ToastUtils.show(activity.getApplication(), activity.getResources().getString(R.string.without_network));
        String hotJson = PrefsHelper.getString(activity.getApplication(), AppConstants.hotTribeKey, "");
        if (!hotJson.isEmpty()) {
            List<HotTribe.Tribe> list = (ArrayList<HotTribe.Tribe>) ItemConverter.fromJson(hotJson, new HotTribeListTypeToken(this).getType());
            if (list != null && list.size() > 0) {
                hotTribes.clear();
                hotTribes.addAll(list);
            }
        }
        // page is 0 here, since only reloadTheme reaches this path and it resets page first, so
        // the first cached block is shown.
        List<CacheHomeTheme> themeList = BasicApplication.getDaoSession(activity).getCacheHomeThemeDao().queryBuilder().offset(page * 10).limit(10).list();
        if (themeList != null && themeList.size() > 0) {
            themes.clear();
            themes.addAll(themeList);
            notifyDataSetChanged();
            statusListener.onItemChanged(1001, "theme");
        } else {
            emptyStateListener.onResult("no_cache");
        }
    }

}

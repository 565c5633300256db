/*
 * Handles a successful next-page theme request by reading the next block of themes from the local
 * greenDAO cache, not from the response object, and appending that block to the adapter's list.
 */
package com.albetix.quanzi.adapter.tribe;

import android.support.v7.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.albetix.greendao.CacheHomeTheme;
import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.ToastUtils;

import de.greenrobot.dao.query.QueryBuilder;

class ThemePageListener implements Response.Listener {
    final TribeThemeAdapter tribeAdapter;

    ThemePageListener(TribeThemeAdapter tribeAdapter) {
        this.tribeAdapter = tribeAdapter;
    }

    @Override
    public void onResponse(Object response) {
        tribeAdapter.statusListener.onItemChanged(1001, "theme");
        tribeAdapter.emptyStateListener.onResult(null);
        // Reads ten rows starting at page * 10; after two loadMore calls page is 2, so this reads
        // rows 20 to 29.
        QueryBuilder<CacheHomeTheme> builder = BasicApplication.getDaoSession(tribeAdapter.activity).getCacheHomeThemeDao().queryBuilder().offset(tribeAdapter.page * 10).limit(10);
        if (builder.list().size() > 0) {
            // start is the old list size, so with 10 themes held and 10 added, positions 11 to 20
            // are reported as inserted.
            int start = tribeAdapter.themes.size();
            tribeAdapter.themes.addAll(builder.list());
            for (CacheHomeTheme theme : tribeAdapter.themes) {
                Logger.debug("AdTribe", "第" + tribeAdapter.page + "页：" + theme.getBgUrl());
            }
            int position = ((LinearLayoutManager) tribeAdapter.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // The hot-tribe grid sits at position 0, so themes[i] is at position i + 1.
            tribeAdapter.notifyItemRangeInserted(start + 1, tribeAdapter.themes.size() - start);
        } else {
            // An empty block shows a no-more-data toast and passes an empty string to the
            // empty-state listener, where the success path passed null.
            ToastUtils.show(tribeAdapter.activity.getApplication(), tribeAdapter.activity.getString(R.string.without_extra_data));
            tribeAdapter.emptyStateListener.onResult("");
        }
    }
}

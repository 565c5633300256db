package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.albetix.greendao.CacheTheme;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.Logger;

import de.greenrobot.dao.query.QueryBuilder;

class HomeLocalPageListener implements Response.Listener {
    final FragHome home;
    final int page;

    HomeLocalPageListener(FragHome fragHome, int page) {
        this.home = fragHome;
        this.page = page;
    }

    @Override
    public void onResponse(Object obj) {
        this.home.stopLoading();
        // Pages are one-based. Page 1 reads from offset 0, and page 3 reads from offset 2 ×
        // pageNum (the page size). Rows come from the local CacheTheme table.
        QueryBuilder<CacheTheme> query = BasicApplication.getDaoSession(this.home.activity).getCacheThemeDao().queryBuilder().offset((this.page - 1) * AppConstants.pageNum).limit(AppConstants.pageNum);
        // An empty page adds nothing and leaves lastPageCount unchanged.
        if (query != null && query.list().size() > 0) {
            this.home.themeList.addAll(query.list());
            // lastPageCount receives the row count of this page, not a page number.
            AppConstants.lastPageCount = query.list().size();
            this.home.refreshThemeList();
            for (CacheTheme cacheTheme : this.home.themeList) {
                Logger.debug(this.home.logTag, "第" + this.page + "页：" + cacheTheme.getUrl());
            }
        }
    }
}

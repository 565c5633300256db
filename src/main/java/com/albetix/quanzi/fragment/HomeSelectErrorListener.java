/*
 * When the select-info request fails, resumes sliding, records a failed timing, stops the refresh
 * spinner, and falls back to the first page of themes in the local CacheTheme table. In "normal"
 * mode, a non-empty table is shown as content and scrolled to the top. An empty table shows the
 * error view and cancels the fragment's pending requests. Other modes only refill themeList, or do
 * nothing.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.greendao.CacheTheme;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.model.home.Shuffling;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.QuanziDataUtils;

import de.greenrobot.dao.query.QueryBuilder;

class HomeSelectErrorListener implements Response.ErrorListener {
    final FragHome home;
    final double startTime;
    final String loadMode;
    HomeSelectErrorListener(FragHome fragment, double startTime, String loadMode) {
        this.home = fragment;
        this.startTime = startTime;
        this.loadMode = loadMode;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        home.shuffleContainer.resumeAutoSlide();
        double endTime = System.currentTimeMillis() / 1000.0;
        double time = endTime - startTime;
        EventTracker.addTimeRecord(
                home.activity,
                "http://m.portal.example/index/getSelectInfo?page=1",
                time, false);

        // The layout is null-checked first and only stopped if it is spinning.
        if (home.swipeRefreshLayout != null) {
            if (home.swipeRefreshLayout.isRefreshing()) {
                home.swipeRefreshLayout.setRefreshing(false);
            }
        }

        home.cacheManager.loadList(Shuffling.HOME_THEME);

        // Falls back to the first pageNum rows of the local theme table.
        QueryBuilder<CacheTheme> builder = BasicApplication
                .getDaoSession(home.activity)
                .getCacheThemeDao()
                .queryBuilder().offset(0)
                .limit(AppConstants.pageNum);

        if (QuanziDataUtils.isNotEmpty(builder.list())) {
            home.themeList.clear();
            home.themeList.addAll(builder.list());
            // Outside "normal" mode the list is replaced silently, with no handler message, scroll
            // or content switch.
            if (loadMode.equals("normal")) {
                home.showContent();
                // Holds the number of themes shown, which is at most pageNum.
                AppConstants.lastPageCount = builder.list().size();
                home.handler.obtainMessage(1).sendToTarget();
                if (home.scrollViewExt != null) {
                    home.scrollViewExt.scrollTo(0, 0);
                }
            }
        } else {
            if (loadMode.equals("normal")) {
                home.showError();
                RequestHelper.cancelRequests(FragHome.class);
            }
        }
    }
}

/*
 * Success handler for the select-info request. It resets the page number to 1, resumes sliding,
 * records the timing, stops the refresh spinner, and loads themes from the local CacheTheme table
 * into themeList. If the response is null in "normal" mode, it shows the error view and cancels
 * the fragment's requests, unless the home_data_cache flag says cached data exists.
 */
package com.albetix.quanzi.fragment;

import android.os.SystemClock;

import com.android.volley.Response;
import com.albetix.greendao.CacheTheme;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

import de.greenrobot.dao.query.QueryBuilder;

class HomeSelectListener implements Response.Listener {
    final FragHome home;
    final double startTime;
    final String loadMode;
    HomeSelectListener(FragHome fragment, double startTime, String loadMode) {
        this.home = fragment;
        this.startTime = startTime;
        this.loadMode = loadMode;
    }
    @Override
    public void onResponse(Object response) {
        // A fresh first page resets paging, so the next load-more asks for page 2.
        home.pageNumber = 1;
        home.shuffleContainer.resumeAutoSlide();
        double endTime = System.currentTimeMillis() / 1000.0;
        double time = endTime - startTime;
        EventTracker.addTimeRecord(
                home.activity,
                "http://m.portal.example/index/getSelectInfo?page=1",
                time, true);

        if (home.swipeRefreshLayout != null) {
            if (home.swipeRefreshLayout.isRefreshing()) {
                home.swipeRefreshLayout.setRefreshing(false);
            }
        }

        if (response != null) {
            // the response is a theme count; 0 falls back to the default limit
            int thNum = (Integer)response;
            // For example, a count of 12 reads rows 0 to 11, and a count of 0 reads pageNum rows.
            QueryBuilder<CacheTheme> builder = BasicApplication
                    .getDaoSession(home.activity)
                    .getCacheThemeDao()
                    .queryBuilder().offset(0)
                    .limit(thNum == 0 ? AppConstants.pageNum : thNum);

            // An empty table leaves themeList and the screen as they were.
            if (builder != null && builder.list().size() > 0) {
                home.themeList.clear();
                home.themeList.addAll(builder.list());
                for (CacheTheme at : home.themeList) {
                    Logger.debug(home.logTag, "normal load :" + at.getUrl());
                }
                // lastPageCount records how many themes were loaded.
                AppConstants.lastPageCount = builder.list().size();
                // HomeIndexListener and HomeSelectErrorListener send the same message 1 to rebuild
                // the views.
                home.handler.obtainMessage(1).sendToTarget();
                if (home.scrollViewExt != null) {
                    home.scrollViewExt.scrollTo(0, 0);
                }
                home.showContent();
            }

                // The refresh time is stamped whenever a non-null response arrives, even if the
                // table was empty. This starts the 60-second lock checked in HomeRefreshListener.
                if (loadMode.equals("refresh")) {
                    home.lastRequestTime = SystemClock.elapsedRealtime();
                }

        } else {
            if (loadMode.equals("normal")) {
                boolean isCached = PrefsHelper.getBoolean(
                        home.application,
                        "home_data_cache",
                        false);
                if (!isCached) {
                    home.showError();
                    RequestHelper
                            .cancelRequests(FragHome.class);
                }
            }
        }
    }
}

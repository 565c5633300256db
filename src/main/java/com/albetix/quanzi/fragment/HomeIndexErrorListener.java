/*
 * When the home index request fails, records the elapsed time as a failed call and tries to
 * restore the home sections from the cache manager. The four cached lists (shuffling, activity,
 * Q&A and expert) are applied only together. If any one is empty, the fragment's lists stay as
 * they were.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.model.home.ActivityItem;
import com.albetix.quanzi.model.home.ExpertInfo;
import com.albetix.quanzi.model.home.QaItem;
import com.albetix.quanzi.model.home.Shuffling;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.QuanziDataUtils;

import java.util.ArrayList;

class HomeIndexErrorListener implements Response.ErrorListener {
    final FragHome home;
    final double startTime;
    HomeIndexErrorListener(FragHome fragment, double startTime) {
        this.home = fragment;
        this.startTime = startTime;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // startTime is in seconds, so the current time is converted the same way. For example,
        // start 1000.0 and now 1002.5 gives a 2.5-second record.
        double endTime = System.currentTimeMillis() / 1000.0;
        double time = endTime - startTime;
        EventTracker.addTimeRecord(home.activity, "http://m.portal.example/index/getIndexInfo",
                time, false);

        // fall back to the cached home sections
        ArrayList<Shuffling> shuffleList = (ArrayList<Shuffling>) home.cacheManager
                .loadList(Shuffling.HOME_SHUFFLING);
        ArrayList<ActivityItem> actList = (ArrayList<ActivityItem>) home.cacheManager
                .loadList(Shuffling.HOME_ACT);
        ArrayList<QaItem> qaList = (ArrayList<QaItem>) home.cacheManager
                .loadList(Shuffling.HOME_QA);
        ArrayList<ExpertInfo> expertInfoCached = (ArrayList<ExpertInfo>) home.cacheManager
                .loadList(Shuffling.HOME_EXPERT);
        // All four must be non-empty, so a partly filled cache is never mixed with the current
        // lists. Only the first cached expert entry is used.
        if (QuanziDataUtils.isNotEmpty(shuffleList) && QuanziDataUtils.isNotEmpty(qaList)
                && QuanziDataUtils.isNotEmpty(actList)
                && QuanziDataUtils.isNotEmpty(expertInfoCached)) {
            home.shuffleList.clear();
            home.activityList.clear();
            home.qaList.clear();
            home.shuffleList.addAll(shuffleList);
            home.qaList.addAll(qaList);
            home.activityList.addAll(actList);
            home.expertInfo = expertInfoCached.get(0);
        }

    }
}

/*
 * Success handler for the home index request. It records the elapsed time and stores the HomeData
 * on the fragment. For each section that came back non-empty, it replaces the fragment's list and
 * rewrites that section's cache entry. Sections that arrive null or empty keep both their list and
 * their cache, so one missing section does not wipe older data. HomeIndexErrorListener reads these
 * same cache keys when the request fails.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.albetix.quanzi.model.home.ActivityItem;
import com.albetix.quanzi.model.home.HomeData;
import com.albetix.quanzi.model.home.Qa;
import com.albetix.quanzi.model.home.QaItem;
import com.albetix.quanzi.model.home.Shuffling;
import com.albetix.quanzi.request.ItemConverter;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;

import java.util.List;

class HomeIndexListener implements Response.Listener {
    final FragHome home;
    final double startTime;
    HomeIndexListener(FragHome fragment, double theStartTime) {
        this.home = fragment;
        this.startTime = theStartTime;
    }

    @Override
    public void onResponse(Object response) {
        // Any other response type is ignored, including the timing record, so only a HomeData
        // response counts as a successful call.
        if (response != null && response instanceof HomeData) {
            double endTime = System.currentTimeMillis() / 1000.0;
            double time = endTime - startTime;
            EventTracker.addTimeRecord(home.activity, "http://m.portal.example/index/getIndexInfo",
                    time, true);

            try {
                HomeData homeData = (HomeData) response;
                home.homeConfig = homeData;

                List<ActivityItem> actList = home.homeConfig
                        .getActivityList();
                if (actList != null && actList.size() > 0) {
                    home.activityList.clear();
                    home.activityList.addAll(actList);
                    // The old entry is deleted before saving, so the key holds only this
                    // response's list.
                    home.cacheManager.deleteByKey(Shuffling.HOME_ACT);
                    home.cacheManager.saveData(Shuffling.HOME_ACT, ItemConverter.convert(actList));
                    Logger.debug(home.logTag, actList.get(0).toString());
                }

                List<Shuffling> shuffleList = home.homeConfig
                        .getShuffList();
                if (shuffleList != null && shuffleList.size() > 0) {
                    home.shuffleList.clear();
                    home.shuffleList.addAll(shuffleList);
                    home.cacheManager.deleteByKey(Shuffling.HOME_SHUFFLING);
                    home.cacheManager.saveData(Shuffling.HOME_SHUFFLING, ItemConverter.convert(shuffleList));
                    Logger.debug(home.logTag, shuffleList.get(0).toString());
                }

                Qa qa = home.homeConfig.getQa();
                if (qa != null) {
                    // Expert info is only taken when the normal Q&A list is non-empty. An empty
                    // list leaves the Q&A and expert lists and caches untouched.
                    List<QaItem> qaList = qa.getNormalQaList();
                    if (qaList != null && qaList.size() > 0) {
                        home.qaList.clear();
                        home.qaList.addAll(qaList);
                        home.expertInfo = qa.getSpecialQa();
                        // Both keys are cleared and rewritten together, keeping the Q&A and expert
                        // caches from the same response.
                        home.cacheManager.deleteByKey(Shuffling.HOME_QA);
                        home.cacheManager.deleteByKey(Shuffling.HOME_EXPERT);
                        home.cacheManager.saveData(Shuffling.HOME_EXPERT, ItemConverter.convert(home.expertInfo));
                        home.cacheManager.saveData(Shuffling.HOME_QA, ItemConverter.convert(qaList));
                    }
                }
                // Where the theme page answered first, the views are rebuilt with what was kept.
                if (!home.themeList.isEmpty()) home.handler.obtainMessage(1).sendToTarget();

            } catch (ClassCastException e) {
                // A cast failure is only logged. Sections applied before it stay applied.
                Logger.debug(home.logTag, e.getMessage());
            }

        }
    }
}

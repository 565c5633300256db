/*
 * Volley success callback for home search suggestions: a non-empty list of strings replaces the
 * searcher's qaHistory entries and reopens the history popup with argument 1.
 */
package com.albetix.quanzi.activity.search;

import com.android.volley.Response;
import com.albetix.quanzi.util.Logger;

import java.util.List;

class HomeResponseListener implements Response.Listener {

    final HomeSearchWatcher watcher;

    HomeResponseListener(HomeSearchWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onResponse(Object response) {
        if(response!=null&&response instanceof List){
            List<String> res = (List<String>)response;
            // An empty list leaves the earlier entries and popup untouched, and this size check
            // also keeps res.get(0) from throwing.
            if(res!=null&&res.size()>0){
                watcher.searcher.qaHistory.clear();
                watcher.searcher.qaHistory.addAll(res);
                watcher.searcher.toggleHistoryPopup(true, 1);
                Logger.debug("Search", "result:" + res.get(0));
            }
        }
    }
}

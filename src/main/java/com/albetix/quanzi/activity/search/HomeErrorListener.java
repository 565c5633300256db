/*
 * Volley error callback for home search suggestions; failures are ignored, so the suggestion list
 * and popup stay exactly as they were.
 */
package com.albetix.quanzi.activity.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeErrorListener implements Response.ErrorListener {

    final HomeSearchWatcher watcher;
    HomeErrorListener(HomeSearchWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

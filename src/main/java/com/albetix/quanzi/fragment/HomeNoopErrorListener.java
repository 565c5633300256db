/*
 * Volley error listener that ignores every failure, leaving the home fragment's state and views as
 * they were.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeNoopErrorListener implements Response.ErrorListener {
    final FragHome home;
    HomeNoopErrorListener(FragHome fragment) {
        this.home = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

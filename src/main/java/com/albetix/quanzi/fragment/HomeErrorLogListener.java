/*
 * Volley error listener that only writes the error's text to the debug log. It leaves the home
 * screen unchanged.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class HomeErrorLogListener implements Response.ErrorListener {
    final FragHome home;
    HomeErrorLogListener(FragHome fragment) {
        this.home = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("debug", error.toString());
    }
}

/*
 * Volley listener that casts each response to String and hands it to handleString, which does
 * nothing with it.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;

class HomeStringListener implements Response.Listener {
    final FragHome home;
    HomeStringListener(FragHome fragment) {
        this.home = fragment;
    }

    @Override
    public void onResponse(Object response) {
        this.handleString((String) response);
    }

    public void handleString(String text) {
    }
}

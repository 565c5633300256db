package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QaListErrorListener implements Response.ErrorListener {
    final FragForQa fragment;
    final String mode;

    QaListErrorListener(FragForQa fragForQa, String mode) {
        this.fragment = fragForQa;
        this.mode = mode;
    }

    /**
     * An error ends the refresh header for mode "refresh" and the load-more spinner otherwise, and
     * the list keeps whatever it already shows.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (this.mode.equals("refresh")) {
            this.fragment.qaRecyclerView.refreshComplete();
        } else {
            this.fragment.qaRecyclerView.loadMoreComplete();
        }
    }
}

package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QaPageErrorListener implements Response.ErrorListener {
    final FragForQa fragment;

    QaPageErrorListener(FragForQa fragForQa) {
        this.fragment = fragForQa;
    }

    /**
     * An error ends the load-more spinner, and the buffered items stay as they are.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.fragment.contentRecyclerView.loadMoreComplete();
    }
}

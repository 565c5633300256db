package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QaListErrorListener implements Response.ErrorListener {
    final FragForQa fragment;

    QaListErrorListener(FragForQa fragForQa) {
        this.fragment = fragForQa;
    }

    /**
     * Errors are ignored, and the list keeps whatever it already shows.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}

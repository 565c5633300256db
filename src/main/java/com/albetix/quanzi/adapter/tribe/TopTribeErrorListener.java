/*
 * On a failed hot-tribe request, restores hotTribes from the saved JSON copy and logs the error
 * message.
 */
package com.albetix.quanzi.adapter.tribe;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class TopTribeErrorListener implements Response.ErrorListener {
    final TribeThemeAdapter tribeAdapter;

    TopTribeErrorListener(TribeThemeAdapter tribeAdapter) {
        this.tribeAdapter = tribeAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Type 1 touches only hotTribes and notifies nothing.
        tribeAdapter.loadCache(1);
        Logger.error("AdTribe", error.getMessage());
    }
}

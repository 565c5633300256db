package com.albetix.quanzi.adapter.tribe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ThemePageErrorListener implements Response.ErrorListener {
    final TribeThemeAdapter tribeAdapter;

    ThemePageErrorListener(TribeThemeAdapter tribeAdapter) {
        this.tribeAdapter = tribeAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing was fetched, so the page that loadMore advanced to is asked for again next time.
        tribeAdapter.page--;
        tribeAdapter.offset = tribeAdapter.offset - tribeAdapter.pageSize;
        tribeAdapter.recyclerView.scrollToPosition(0);
        // Status 1003 carries the Volley message, which may be null.
        tribeAdapter.statusListener.onItemError(1003, error.getMessage());
    }
}

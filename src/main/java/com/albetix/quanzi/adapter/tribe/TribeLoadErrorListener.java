/*
 * Volley error listener for tribe theme loading. On any error it calls the adapter's loadCache(2)
 * and ignores the VolleyError itself.
 */
package com.albetix.quanzi.adapter.tribe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TribeLoadErrorListener implements Response.ErrorListener
{
    final TribeThemeAdapter adapter;

    TribeLoadErrorListener(TribeThemeAdapter ad)
    {
        this.adapter = ad;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        adapter.loadCache(2);
    }
}

/*
 * Reports any failed home request by toasting the without_network string resource; the VolleyError
 * itself is never read, so every failure shows the same message.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.R;
import com.albetix.quanzi.util.ToastUtils;

class HomeNetworkErrorListener implements Response.ErrorListener {
    final FragHome home;

    HomeNetworkErrorListener(FragHome fragHome) {
        this.home = fragHome;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtils.showResource(this.home.application, R.string.without_network);
    }
}

/*
 * On a failed tribe info request, logs the message and switches the activity to its error view,
 * leaving the bottom controls hidden.
 */
package com.albetix.quanzi.activity.tribe;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class TribeInfoErrorListener implements Response.ErrorListener {

    final AtTribeDetailNew activity;

    TribeInfoErrorListener(AtTribeDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("NetReqError", "tribeInfoRequest" + error.getMessage());
        activity.mSwitchViewHelper.showError();
    }
}

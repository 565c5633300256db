/*
 * On a failed home message request, logs the error and hides AtMain's mIvHomeTips with INVISIBLE
 * (4), which keeps its layout space, unlike GONE.
 */
package com.albetix.quanzi.activity.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class HomeMsgErrorListener implements Response.ErrorListener {
    final AtMain main;

    HomeMsgErrorListener(AtMain atMain) {
        this.main = atMain;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("AtMain", "error:" + error.getMessage());
        if (this.main.mIvHomeTips != null) this.main.mIvHomeTips.setVisibility(4);
    }
}

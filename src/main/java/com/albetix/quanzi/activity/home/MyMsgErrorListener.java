/*
 * When the personal message request fails, hides AtMain's mIvHomeTips as INVISIBLE (value 4),
 * keeping its space; a null view is skipped.
 */
package com.albetix.quanzi.activity.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyMsgErrorListener implements Response.ErrorListener {
    final AtMain main;

    MyMsgErrorListener(AtMain atMain) {
        this.main = atMain;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.main.mIvHomeTips != null) this.main.mIvHomeTips.setVisibility(4);
    }
}

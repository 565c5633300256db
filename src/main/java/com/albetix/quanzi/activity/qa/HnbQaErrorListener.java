/*
 * When the QA list request fails, the page's switch helper shows its error view in place of the
 * content.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HnbQaErrorListener implements Response.ErrorListener {
    final AtHnbQa qa;

    HnbQaErrorListener(AtHnbQa qa) {
        this.qa = qa;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        qa.mSwitchViewHelper.showError();
    }
}

/*
 * Volley error callback for the ask screen's word-suggestion request; it only logs the message and
 * leaves the screen unchanged.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class AskWordsErrorListener implements Response.ErrorListener {
    final AtAsk ask;

    AskWordsErrorListener(AtAsk ask) {
        this.ask = ask;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.debug("AtAsk", "error:" + volleyError.getMessage());
    }
}

/*
 * Passes the Volley error message for a failed statistics upload to Logger.error and does nothing
 * else.
 */
package com.albetix.quanzi.stat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

final class ReportErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("HnbAgentPV", "error:" + error.getMessage());
    }
}

/*
 * Passes the server's JSON reply to a statistics upload to Logger.debug and does nothing else.
 */
package com.albetix.quanzi.stat;

import com.android.volley.Response;
import com.albetix.quanzi.util.Logger;

import org.json.JSONObject;

final class ReportSuccessListener implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
        Logger.debug("HnbAgentPV", "response:" + response.toString());
    }
}

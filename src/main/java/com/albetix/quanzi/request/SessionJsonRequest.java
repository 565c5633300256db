/*
 * Volley JSON object request that changes only its headers. The body and response parsing stay
 * JsonObjectRequest's own, and getHeaders returns the set built by BaseRequest.sessionHeaders.
 */
package com.albetix.quanzi.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON request that also sends the session cookie and user agent.
 */
public class SessionJsonRequest extends JsonObjectRequest {

    public SessionJsonRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Replaces Volley's default header map each time the request is sent.
        return BaseRequest.sessionHeaders();
    }
}

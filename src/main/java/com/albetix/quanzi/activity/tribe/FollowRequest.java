/*
 * Sends a join or leave request for a tribe as a Volley string request using the default GET
 * method. It adds a session cookie and a user agent read from preferences.
 */
package com.albetix.quanzi.activity.tribe;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

class FollowRequest extends StringRequest {

    final AtTribeDetailNew activity;

    FollowRequest(AtTribeDetailNew activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call; if the preferences are unset, the cookie carries an
        // empty session ID.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", "HNBSESSIONID=" + PrefsHelper.getString(
                activity.context, "key_session_id", ""));
        // The app identifier is appended to the stored user agent; if none is stored, the header
        // is the identifier alone.
        headers.put("User-Agent", PrefsHelper.getString(
                activity.context, "key_user_agent", "") + AppConstants.appIdentifier);
        return headers;
    }
}

/*
 * A Volley string request whose only change is the header map. The map is built fresh on each
 * getHeaders call from values kept in preferences.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

// request that sends the stored session cookie and user agent
class HomeSessionRequest extends StringRequest {
    final FragHome home;
    HomeSessionRequest(FragHome fragment, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.home = fragment;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap headers = new HashMap();
        String sessionId = PrefsHelper.getString(home.application,"key_session_id", "");
        // With no stored session id, the Cookie header is still sent, with nothing after the
        // equals sign.
        headers.put("Cookie", "HNBSESSIONID=" + sessionId);
        String userAgent = PrefsHelper.getString(home.application,"key_user_agent", "");
        // The app identifier is appended directly to the stored agent string, with no separator.
        headers.put("User-Agent", userAgent + AppConstants.appIdentifier);
        return headers;
    }
}

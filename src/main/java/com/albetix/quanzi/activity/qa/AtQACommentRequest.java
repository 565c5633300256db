/*
 * Volley GET string request for the comment screen that adds session and user-agent headers, read
 * from stored preferences.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

class AtQACommentRequest extends StringRequest {
    final AtQAComment comment;

    AtQACommentRequest(AtQAComment comment, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.comment = comment;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new header map is built on every getHeaders call, so the values come from the
        // preferences at the time the request is performed, not when it was created.
        Map<String, String> headers = new HashMap<String, String>();
        // The Cookie value is HNBSESSIONID= followed by the stored session id, or nothing after
        // the equals sign if no id was saved.
        headers.put(
                "Cookie",
                "HNBSESSIONID="
                        + PrefsHelper.getString(BasicApplication.getAppContext(), "key_session_id", "")
        );
        // The app identifier is appended directly to the stored user agent.
        headers.put("User-Agent", PrefsHelper.getString(BasicApplication.getAppContext(), "key_user_agent", "") + AppConstants.appIdentifier);
        return headers;
    }
}

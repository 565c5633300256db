package com.albetix.quanzi.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Common base of the app's Volley requests: sends the session cookie and user agent, decodes the
 * body (UTF-8 unless the server names a charset) and hands it to parse(), which runs on the network
 * thread.
 */
public abstract class BaseRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;

    public BaseRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public BaseRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    /**
     * The cookie "HNBSESSIONID=<stored id>" (empty when there is none) and the stored user agent
     * followed by AppConstants.appIdentifier.
     */
    static Map<String, String> sessionHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", "HNBSESSIONID="
                + PrefsHelper.getString(BasicApplication.getAppContext(), "key_session_id", ""));
        headers.put("User-Agent", PrefsHelper.getString(BasicApplication.getAppContext(), "key_user_agent", "")
                + AppConstants.appIdentifier);
        return headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return sessionHeaders();
    }

    protected abstract T parse(String json) throws Exception;

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(parse(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}

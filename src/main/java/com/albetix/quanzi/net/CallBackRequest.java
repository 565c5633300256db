package com.albetix.quanzi.net;

import com.android.volley.Response;
import com.albetix.quanzi.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks for a call back: posts mobile=<phone>. The listener gets the Integer state 0 on success,
 * otherwise the server's "data" text.
 */
public class CallBackRequest extends BaseRequest<Object> {

    private final Map<String, String> params = new HashMap<String, String>();

    public CallBackRequest(String url, String mobile, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        params.put("mobile", mobile);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Object parse(String json) throws Exception {
        JSONObject jsonObj = new JSONObject(json);
        int state = jsonObj.optInt("state");
        if (state == 0) {
            return state;
        }
        return jsonObj.optString("data");
    }
}

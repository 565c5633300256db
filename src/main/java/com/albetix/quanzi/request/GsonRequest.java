/*
 * Generic Volley request that turns the body into T via Gson inside BaseRequest's parse step, so
 * malformed JSON reaches the error listener as a ParseError.
 */
package com.albetix.quanzi.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Parses the whole JSON body with Gson into T, given either as a Class or as a TypeToken.
 * The form-post variant sends params as the request body.
 */
public class GsonRequest<T> extends BaseRequest<T> {

    private final Gson gson = new Gson();
    private final Type type;
    private Map<String, String> params;

    /**
     * The TypeToken form keeps generic arguments: a List<Foo> token yields Foo elements, where a
     * plain Class would leave untyped maps.
     */
    public GsonRequest(String url, TypeToken<T> token, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The first two constructors use GET and leave params null.
        super(url, listener, errorListener);
        this.type = token.getType();
    }

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.type = clazz;
    }

    public GsonRequest(int method, Map<String, String> params, String url, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.type = clazz;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // This is null for the GET constructors; Volley then sends no form body.
        return params;
    }

    @Override
    protected T parse(String json) {
        return gson.fromJson(json, type);
    }
}

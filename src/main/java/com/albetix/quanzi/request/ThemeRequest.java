package com.albetix.quanzi.request;

import com.android.volley.Response;
import com.albetix.quanzi.model.theme.ThemeInfo;

/**
 * A page of the home "selected" feed. The themes are written to the CacheTheme table; the listener
 * gets the number of new rows. loadMode "normal" or "refresh" replaces the table, anything else
 * appends to it.
 */
public class ThemeRequest extends BaseRequest<Integer> {

    private final String loadMode;

    public ThemeRequest(String url, Response.Listener<Integer> listener, Response.ErrorListener errorListener, String loadMode) {
        super(url, listener, errorListener);
        this.loadMode = loadMode;
    }

    @Override
    protected Integer parse(String json) {
        return ThemeInfo.getThemeData(json, loadMode);
    }
}

package com.albetix.quanzi.request;

import com.android.volley.Response;
import com.albetix.quanzi.model.theme.ThemeInfo;

/**
 * A page of the tribe theme feed. The themes are written to the CacheHomeTheme table; the listener
 * gets the number of new rows. loadMode "normal" replaces the table, anything else appends to it.
 */
public class ThemeTribeRequest extends BaseRequest<Integer> {

    private final String loadMode;

    public ThemeTribeRequest(String url, Response.Listener<Integer> listener, Response.ErrorListener errorListener, String loadMode) {
        super(url, listener, errorListener);
        this.loadMode = loadMode;
    }

    @Override
    protected Integer parse(String json) {
        return ThemeInfo.getThemeData4Tribe(json, loadMode);
    }
}

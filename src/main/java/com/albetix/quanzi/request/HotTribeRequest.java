/*
 * Volley GET for the hot tribe list: it checks state and data with org.json, then hands only the
 * data array back to Gson to build Tribe objects.
 */
package com.albetix.quanzi.request;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.HotTribe;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hot tribes: {"state":0,"data":[tribe, ...]}. An empty list when state is non-zero or data
 * is missing.
 */
public class HotTribeRequest extends BaseRequest<List<HotTribe.Tribe>> {

    public HotTribeRequest(String url, Response.Listener<List<HotTribe.Tribe>> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected List<HotTribe.Tribe> parse(String json) throws Exception {
        // A body that is not a JSON object throws here; BaseRequest turns that into a ParseError.
        JSONObject jsonObj = new JSONObject(json);
        JSONArray data = jsonObj.optJSONArray("data");
        if (jsonObj.optInt("state") != 0 || data == null) {
            return new ArrayList<HotTribe.Tribe>();
        }
        // The anonymous TypeToken subclass keeps List<HotTribe.Tribe> at runtime, so the elements
        // become Tribe objects rather than maps.
        return new Gson().fromJson(data.toString(), new TypeToken<List<HotTribe.Tribe>>() {
        }.getType());
    }
}

package com.albetix.quanzi.request;

import com.android.volley.Response;
import com.albetix.quanzi.model.home.HomeData;

/**
 * Home index data (banners, activities, QA, expert); null when the answer is not usable.
 */
public class HomeDataRequest extends BaseRequest<HomeData> {

    public HomeDataRequest(String url, Response.Listener<HomeData> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected HomeData parse(String json) {
        return HomeData.getHomeData(json);
    }
}

package com.albetix.quanzi.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albetix.quanzi.base.BasicApplication;

import java.util.List;

/**
 * The app's single Volley queue. Every request carries a tag (a String, an Activity, a Fragment or a
 * Class) so that a screen can cancel its own requests.
 */
public class RequestHelper {

    private static RequestQueue requestQueue;

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BasicApplication.getAppContext());
        }
        return requestQueue;
    }

    public static void addRequest(Request<?> request, Object tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public static void addRequests(List<? extends Request<?>> requests, Object tag) {
        for (Request<?> request : requests) {
            addRequest(request, tag);
        }
    }

    /**
     * Same as addRequests, but each request is tried only once.
     */
    public static void addRequestsNoRetry(List<? extends Request<?>> requests, Object tag) {
        for (Request<?> request : requests) {
            request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            addRequest(request, tag);
        }
    }

    public static void cancelRequests(Object tag) {
        getRequestQueue().cancelAll(tag);
    }
}

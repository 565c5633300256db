/*
 * Requests a list of tickets from url. parse turns the response text into a JSONObject and passes
 * it to Ticket.ParseObject, whose list becomes the request's result.
 */
package com.albetix.quanzi.request;

import android.app.Application;

import com.android.volley.Response;
import com.albetix.quanzi.model.Ticket;

import java.util.List;

import org.json.JSONObject;

/**
 * One of the user's ticket lists, parsed by Ticket.ParseObject.
 */
public class NoticeListRequest extends BaseRequest<List<Ticket>> {

    public NoticeListRequest(Application application, String url, Response.Listener<List<Ticket>> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected List<Ticket> parse(String json) throws Exception {
        // new JSONObject throws JSONException when the text is not a JSON object, and the throws
        // clause lets that failure leave parse.
        return Ticket.ParseObject(new JSONObject(json));
    }
}

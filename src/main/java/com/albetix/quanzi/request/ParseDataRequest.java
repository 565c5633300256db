/*
 * Requests the expert list from url. parse hands the raw response text straight to
 * DataParser.parseData, so all JSON handling, and what happens on bad input, is left to that
 * parser.
 */
package com.albetix.quanzi.request;

import com.android.volley.Response;
import com.albetix.quanzi.model.question.DataParser;

import java.util.List;

/**
 * The expert list, parsed by DataParser.parseData.
 */
public class ParseDataRequest extends BaseRequest<List<DataParser>> {

    public ParseDataRequest(String url, Response.Listener<List<DataParser>> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected List<DataParser> parse(String json) {
        return DataParser.parseData(json);
    }
}

package com.albetix.quanzi.request;

import com.android.volley.Response;
import com.albetix.quanzi.model.search.SearchSuggestParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search suggestions: posts type (e.g. "home", "qa") and words; the answer is parsed by
 * SearchSuggestParser (null when there are none).
 */
public class SearchRequest extends BaseRequest<List<String>> {

    private final Map<String, String> params = new HashMap<String, String>();

    public SearchRequest(String url, String type, String words, Response.Listener<List<String>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        params.put("type", type);
        params.put("words", words);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected List<String> parse(String json) {
        return SearchSuggestParser.parseSuggestions(json);
    }
}

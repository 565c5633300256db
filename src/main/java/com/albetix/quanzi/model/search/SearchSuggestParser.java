/*
 * Turns a search-suggestion JSON response into a list of suggestion strings taken from its data
 * array.
 */
package com.albetix.quanzi.model.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSuggestParser {

    /**
     * Holds the same URL as QuestionPage.RELATIVE_WORDS_URL.
     */
    public static String suggestUrl = "http://m.app.example/search/getSuggest";

    public static List<String> parseSuggestions(String responseJson) {
        // Stays null, not empty, for null or empty input, a non-zero state, or a missing or empty
        // data array.
        List<String> suggestions = null;
        try {
            if (responseJson != null && !responseJson.isEmpty()) {
                JSONObject json = new JSONObject(responseJson);

                int state = json.optInt("state");
                if (state == 0) {
                    JSONArray dataArr = json.optJSONArray("data");
                    if (null != dataArr && dataArr.length() > 0) {
                        suggestions = new ArrayList<String>();
                        for (int i = 0; i < dataArr.length(); i++) {
                            String suggestion = dataArr.getString(i);
                            suggestions.add(suggestion);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suggestions;
    }
}

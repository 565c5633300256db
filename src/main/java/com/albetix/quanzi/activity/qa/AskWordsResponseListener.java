/*
 * Volley success callback that casts the response to ObjAskWords and passes its data list to
 * AtAsk.showSuggestions, together with the keyword this listener was built for.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.ObjAskWords;
import com.albetix.quanzi.util.Logger;

import java.util.List;

class AskWordsResponseListener implements Response.Listener {
    final AtAsk ask;
    final String keyword;

    AskWordsResponseListener(AtAsk ask, String keyword) {
        this.ask = ask;
        this.keyword = keyword;
    }

    @Override
    public void onResponse(Object o) {
        handleWords((ObjAskWords) o);
    }

    public void handleWords(ObjAskWords objAskWords) {
        // A null response is ignored, so no suggestions are shown for that keyword.
        if (objAskWords != null) {
            List words = objAskWords.data;

            Logger.debug("AtAsk", "response:" + words.size());
            ask.showSuggestions(keyword, words);
        }
    }
}

/*
 * Runs a search when the keyboard's search action fires: it closes the history popup, makes sure a
 * WebView exists, builds the URL from the trimmed query, records the query in history, loads the
 * URL and updates the focus state.
 */
package com.albetix.quanzi.activity.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.albetix.quanzi.util.NetworkUtil;

class HomeSearchEditorActionListener implements TextView.OnEditorActionListener {

    final AtSearcher searcher;

    HomeSearchEditorActionListener(AtSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searcher.toggleHistoryPopup(false, 0);
            if(searcher.webView==null){
                searcher.createWebView();
            }
            // Trimming means a query of only spaces counts as empty and triggers nothing beyond
            // closing the popup.
            String words = searcher.et_search.getText().toString().trim();
            if(!words.isEmpty()){
                try {
                    // If encoding throws, currentUrl keeps its previous value and the words are
                    // not added to history, yet that earlier URL is still loaded below.
                    searcher.currentUrl = BaseSearch.searchUrlBase+NetworkUtil.encodeUrl(words);
                    searcher.addSearchHistory(words);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This check lets the search skip loading when webView is still null after the
                // creation attempt above.
                if(searcher.webView!=null){
                    searcher.webView.loadUrl(searcher.currentUrl);
                }
                searcher.setFocusState(false, true);
            }
            // True consumes the search action even for an empty query; any other action returns
            // false so the default handling applies.
            return true;
        }
        return false;
    }
}

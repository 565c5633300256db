/*
 * Runs a question search when the keyboard's search action fires. It reports a tracking click,
 * hides the history popup and creates the web view if needed. It then builds currentUrl from the
 * static search address and the encoded, trimmed text, records the keyword in history, loads the
 * page and moves focus to unuseView.
 */
package com.albetix.quanzi.activity.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final AtQaSearch search;

    SearchEditorActionListener(AtQaSearch search) {
        this.search = search;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            EventTracker.trackClick("118002");
            search.toggleHistoryPopup(false, 0);
            if (search.webView == null) {
                search.createWebView();
            }
            String keyword = search.et_search.getText().toString().trim();

            // Blank or whitespace-only text still consumes the action but loads nothing.
            if (!keyword.isEmpty()) {
                try {
                    search.currentUrl = BaseSearch.searchUrlBase + NetworkUtil.encodeUrl(keyword);
                    search.addSearchHistory(keyword);
                    Logger.debug("ASDFG", "search url:" + search.currentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (search.webView != null) {
                    search.webView.loadUrl(search.currentUrl);
                }
                search.setFocusState(false, true);
            }

            return true;
        } else {
            // Other actions return false, so the editor handles them normally.
            return false;
        }
    }
}

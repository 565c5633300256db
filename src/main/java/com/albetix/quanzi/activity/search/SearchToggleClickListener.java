/*
 * Click handler that closes the history popup when it is showing; otherwise it opens the popup
 * only while the search box has focus, so clicks with the box unfocused do nothing.
 */
package com.albetix.quanzi.activity.search;

import android.view.View;

class SearchToggleClickListener implements View.OnClickListener{

    final AtSearcher searcher;

    SearchToggleClickListener(AtSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onClick(View v) {
        if(searcher.historyPopWindow!=null&&searcher.historyPopWindow.isShowing()){
            searcher.toggleHistoryPopup(false, 0);
        }else {
            if(searcher.et_search.isFocused()){
                searcher.toggleHistoryPopup(true, 0);
            }
        }
    }
}

/*
 * Ties the search box's focus to the UI: losing focus hides the keyboard and clears the box's
 * focus, while gaining focus opens the history popup with argument 0.
 */
package com.albetix.quanzi.activity.search;

import android.view.View;

import com.albetix.quanzi.util.UiUtils;

class HomeSearchFocusChangeListener implements View.OnFocusChangeListener{

    final AtSearcher searcher;

    HomeSearchFocusChangeListener(AtSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            UiUtils.hideKeyboard(searcher.activity);
            searcher.et_search.clearFocus();
        }else {
            searcher.toggleHistoryPopup(true, 0);
        }
    }
}

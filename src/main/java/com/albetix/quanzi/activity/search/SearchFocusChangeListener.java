package com.albetix.quanzi.activity.search;

import android.view.View;

import com.albetix.quanzi.util.UiUtils;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final AtQaSearch search;

    SearchFocusChangeListener(AtQaSearch target) {
        this.search = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus shows the keyboard and clears the box's focus. Gaining focus opens the
        // history popup and clears focusPending.
        if (!hasFocus) {
            UiUtils.showKeyboard(search.activity);
            search.et_search.clearFocus();
        } else {
            search.toggleHistoryPopup(true, 0);
        }
    }
}

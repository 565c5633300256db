package com.albetix.quanzi.activity.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final AtQaSearch search;

    SearchFocusChangeListener(AtQaSearch target) {
        this.search = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus hides the keyboard and clears the box's focus. Gaining focus opens the
        // history popup and clears focusPending.
        if (!hasFocus) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
            search.et_search.clearFocus();
        } else {
            search.toggleHistoryPopup(true, 0);
        }
    }
}

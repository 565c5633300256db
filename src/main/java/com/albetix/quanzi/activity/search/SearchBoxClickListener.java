/*
 * A tap on the AtQaSearch box closes the history popup if it is open, or opens it when the box is
 * focused; otherwise the tap does nothing.
 */
package com.albetix.quanzi.activity.search;

import android.view.View;

class SearchBoxClickListener implements View.OnClickListener {
    final AtQaSearch search;

    SearchBoxClickListener(AtQaSearch target) {
        this.search = target;
    }

    @Override
    public void onClick(View view) {
        if (search.historyPopWindow != null && search.historyPopWindow.isShowing()) {
            search.toggleHistoryPopup(false, 0);
        } else if (search.et_search.isFocused()) {
            search.toggleHistoryPopup(true, 0);
        }
    }
}

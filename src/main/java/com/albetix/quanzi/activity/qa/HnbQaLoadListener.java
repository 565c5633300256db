/*
 * Loads QA results into AtHnbQa. A LinkedHashSet response replaces selectedQaItems, adds its size
 * to the static clickedTabIndex, rebuilds the views and shows the content. A null or other
 * response shows the error view.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;

import java.util.LinkedHashSet;

class HnbQaLoadListener implements Response.Listener {
    final AtHnbQa qa;

    HnbQaLoadListener(AtHnbQa qa) {
        this.qa = qa;
    }

    @Override
    public void onResponse(Object o) {
        if (o != null && o instanceof LinkedHashSet<?>) {
            if (qa.selectedQaItems == null) {
                qa.selectedQaItems = new LinkedHashSet<>();
            }
            qa.selectedQaItems.clear();
            qa.selectedQaItems.addAll((LinkedHashSet) o);
            AtHnbQa.clickedTabIndex += qa.selectedQaItems.size();
            qa.setupViews();
            qa.mSwitchViewHelper.showContent();
        } else {
            qa.mSwitchViewHelper.showError();
        }
    }
}

/*
 * After the tab layout has been laid out, puts an inflated title view on the second tab and sends
 * clicks on it to AtHnbQa.
 */
package com.albetix.quanzi.activity.qa;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.albetix.quanzi.R;

class HnbQaTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AtHnbQa qa;

    HnbQaTabLayoutListener(AtHnbQa qa) {
        this.qa = qa;
    }

    @Override
    public void onGlobalLayout() {

        View tabView = View.inflate(qa.context, R.layout.tab_qa_item, null);
        // titleView is assigned even when there is no second tab, so HnbQaPageChangeListener's
        // null check passes.
        qa.titleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
        if (qa.tabLayout.getTabAt(1) != null) {
            qa.tabLayout.getTabAt(1).setCustomView(tabView);
        }
        // removeOnGlobalLayoutListener exists from API 16; on older versions the listener stays
        // registered and this setup runs again on later layout passes.
        if (Build.VERSION.SDK_INT >= 16) {
            qa.tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        tabView.setOnClickListener(qa);
        qa.titleView.setOnClickListener(qa);
    }
}

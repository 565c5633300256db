/*
 * Opens a home activity item's link in the AtTheme screen when its view is tapped, after logging
 * the URL and recording a click event tagged with the item's position.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.model.home.ActivityItem;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;

class HomeActivityClickListener implements View.OnClickListener {
    final int index;
    final FragHome home;
    final ActivityItem item;

    HomeActivityClickListener(FragHome fragHome, ActivityItem item, int index) {
        this.home = fragHome;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // A click with a null view or item is ignored.
        if (view != null && this.item != null) {
            Logger.debug(this.home.logTag, "url:" + this.item.getUrl());
            // The event id appends the 1-based position to "10003", so the item at index 0 reports
            // "100031" and index 2 reports "100033".
            EventTracker.trackClick("10003" + (this.index + 1), "url", this.item.getUrl());
            // The URL is sent as the first of three strings; the other two are empty.
            UiUtils.startActivityFromContext(this.home.getActivity(), AtTheme.class, new String[]{this.item.getUrl(), "", ""});
        }
    }
}

package com.albetix.quanzi.fragment;

import android.view.View;

import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.model.home.Activity2;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;

class HomeThemeClickListener implements View.OnClickListener {
    final int index;
    final FragHome home;
    final Activity2 theme;

    HomeThemeClickListener(FragHome fragHome, Activity2 activity2, int i) {
        this.home = fragHome;
        this.theme = activity2;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // A click with a null view or theme is ignored.
        if (view != null && this.theme != null) {
            Logger.debug(this.home.logTag, "url:" + this.theme.getUrl());
            // The event id is "10003" followed by the one-based index as text. For example, index
            // 0 gives "100031" and index 11 gives "1000312".
            EventTracker.trackClick("10003" + (this.index + 1), "url", this.theme.getUrl());
            UiUtils.startActivityFromContext(this.home.getActivity(), AtTheme.class, new String[]{this.theme.getUrl(), "", ""});
        }
    }
}

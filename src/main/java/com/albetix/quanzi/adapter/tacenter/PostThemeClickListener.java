/*
 * Handles taps on an AdTaTribe post row. The holder's current layout position picks the entry, and
 * its theme_id forms the detail URL. isSpecial selects the tracking code, and the theme screen is
 * then started with that URL.
 */
package com.albetix.quanzi.adapter.tacenter;

import android.app.Activity;
import android.view.View;

import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.UiUtils;

class PostThemeClickListener implements View.OnClickListener{
    final AdTaTribe.PostThemeViewHolder holder;
    final AdTaTribe adapter;
    PostThemeClickListener(AdTaTribe.PostThemeViewHolder holder, AdTaTribe adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read on each click, so the entry still matches the row after rows move.
        final int position = holder.getLayoutPosition();
        String url = "http://m.forum.example/theme/detail/" + adapter.items.get(position).theme_id + ".html";
        EventTracker.trackClick(adapter.isSpecial?"126008":"105025","url",url);
        UiUtils.startActivityWithStrings((Activity) adapter.context, AtTheme.class, new String[]{url, "",""});
    }
}

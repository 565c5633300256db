/*
 * Opens the theme screen for a tapped AdTaTribe comment row after recording the click. At click
 * time it looks up the row's layout position in the adapter's items, builds the theme detail URL
 * from theme_id, and picks the tracking code from isSpecial.
 */
package com.albetix.quanzi.adapter.tacenter;

import android.app.Activity;
import android.view.View;

import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.UiUtils;

class CommentThemeClickListener implements View.OnClickListener{
    final AdTaTribe.CommentThemeViewHolder holder;
    final AdTaTribe adapter;
    CommentThemeClickListener(AdTaTribe.CommentThemeViewHolder holder, AdTaTribe adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final int position = holder.getLayoutPosition();
        String url = "http://m.forum.example/theme/detail/" + adapter.items.get(position).theme_id + ".html";
        EventTracker.trackClick(adapter.isSpecial?"126008":"105025","url",url);
        // context must be an Activity or the cast throws. The second and third strings are empty.
        UiUtils.startActivityWithStrings((Activity) adapter.context, AtTheme.class, new String[]{url, "",""});
    }
}

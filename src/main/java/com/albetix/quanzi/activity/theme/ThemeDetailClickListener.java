/*
 * Leaves the comment screen for the full theme by prefixing the site host to themeUrl. When cod is
 * "0" it opens the theme screen, otherwise the daily screen, and then finishes.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;

import com.albetix.quanzi.activity.daily.AtMyDaily;
import com.albetix.quanzi.util.UiUtils;

class ThemeDetailClickListener implements View.OnClickListener {
    final AtThemeComment comment;
    ThemeDetailClickListener(AtThemeComment comment) {
        this.comment = comment;
    }
    @Override
    public void onClick(View v) {
        String[] values = {"http://m.forum-site.example" + comment.themeUrl, "", "1"};
        // cod must be non-null here, since equals is called on it.
        if(comment.cod.equals("0"))
            UiUtils.startThemeActivity(comment.activity, values);
        else
            UiUtils.startActivityWithStrings(comment.activity, AtMyDaily.class, values);
        comment.finish();
    }
}

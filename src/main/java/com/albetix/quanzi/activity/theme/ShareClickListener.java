/*
 * Handles the share button on a theme page by recording the click with two analytics services,
 * then opening the share dialog with the title, description, image and all-posts URL held on
 * AtTheme.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ShareClickListener implements View.OnClickListener {

    final AtTheme theme;

    ShareClickListener(AtTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<>();
        map.put("themeId", theme.themeID);
        map.put("themeUrl", theme.urlAuthorAll);
        MobclickAgent.onEvent(theme, "theme_detail_share", map);

        EventTracker.trackClick("107012", "url", theme.urlAuthorAll);
        // The dialog opens only once the page has finished loading; earlier clicks are still
        // tracked but show nothing.
        if (theme.isPageFinished) {
            DialogUtil.showShareDialog(theme.activity, theme.shareTitle, theme.shareDesc, theme.urlAuthorAll, theme.shareImgUrl);
        }
    }
}

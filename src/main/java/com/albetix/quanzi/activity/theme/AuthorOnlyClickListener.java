/*
 * Toggles a theme page's web view between all posts and only the original poster's posts. It keeps
 * its state on the shared AtTheme instance: authorOnlyIndex is 0 for all posts and 1 for author
 * only, and the two URLs hold the pages for each view. Each switch loads the other URL and swaps
 * the button icon to offer the opposite view next. The click is then reported with a label chosen
 * from the state after the switch.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;
import android.widget.ImageButton;

import com.albetix.quanzi.R;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AuthorOnlyClickListener implements View.OnClickListener {

    final AtTheme theme;
    final ImageButton authorToggleButton;

    AuthorOnlyClickListener(AtTheme theme, ImageButton authorToggleButton) {
        this.theme = theme;
        this.authorToggleButton = authorToggleButton;
    }

    @Override
    public void onClick(View v) {
        if (theme.authorOnlyIndex == 0) {
            // The placeholder address means the page gave no author-only link: nothing loads and
            // the state stays on all posts.
            if ("http://m.tribeapp.example".equals(theme.urlAuthorOnly)) {
                return;
            }
            theme.authorOnlyIndex = 1;
            // The author-only URL is rebuilt from the all-posts URL on every switch by appending
            // the query flag, so it follows any change to urlAuthorAll.
            theme.urlAuthorOnly = theme.urlAuthorAll + "?justlookowner=1";
            Logger.debug("UrlAuthorOnly", "urlAuthorOnly:" + theme.urlAuthorOnly);
            theme.themeWebView.loadUrl(theme.urlAuthorOnly);
            authorToggleButton.setImageResource(R.drawable.icon_view_all);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("themeId", theme.themeID);
            map.put("themeUrl", theme.urlAuthorAll);
            // Only the switch back to all posts sends this analytics event.
            MobclickAgent.onEvent(theme, "theme_detail_lz", map);

            theme.authorOnlyIndex = 0;
            Logger.debug("UrlAuthorAll", "urlAuthorAll:" + theme.urlAuthorAll);
            theme.themeWebView.loadUrl(theme.urlAuthorAll);
            authorToggleButton.setImageResource(R.drawable.icon_view_lz);
        }
        // Evaluated after the toggle: switching to author only leaves index 1 and sends the second
        // label, switching back leaves 0 and sends the first.
        EventTracker.trackClick("107011", "state", theme.authorOnlyIndex == 0 ? "楼主" : "全部");
    }
}

/*
 * Touch listener for the theme comment input. Every touch logs a MobclickAgent event with the
 * theme id and url, plus a tracked click. A logged-out user is then sent to login. Otherwise focus
 * moves to et_comment_two and the comment panel opens, as the focus listener does.
 */
package com.albetix.quanzi.activity.theme;

import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class ThemeCommentInputTouchListener implements View.OnTouchListener {
    final AtTheme theme;
    ThemeCommentInputTouchListener(AtTheme theme) {
        this.theme = theme;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("themeId", theme.themeID);
        map3.put("themeUrl", theme.urlAuthorAll);
        MobclickAgent.onEvent(theme, "theme_detail_input_comment", map3);
        EventTracker.trackClick("107021");

        // Analytics run before this check, so touches by logged-out users are counted too.
        if (!PrefsHelper.getBoolean(theme.context, "\u0192", false))
            UiUtils.startLoginActivity(theme.activity, "AtTheme");
        else {
            theme.et_comment_one.clearFocus();
            theme.et_comment_two.requestFocus();
            theme.controlCommentPanel(true, false);
        }
        // Returning false lets the view process the touch as well.
        return false;
    }
}

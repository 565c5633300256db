/*
 * Leaves the first-launch guide when the last guide page is touched in the bottom quarter of the
 * screen.
 */
package com.albetix.quanzi.activity.home;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

class SkipTouchListener implements View.OnTouchListener {
    final GuidePageChangeListener pageListener;

    SkipTouchListener(GuidePageChangeListener pl) {
        this.pageListener = pl;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.pageListener.welcome.canSkip)
            try {
                int y = (int) event.getRawY();
                DisplayMetrics dm = new DisplayMetrics();
                this.pageListener.welcome.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // getRawY is in screen coordinates and is compared with 75% of the display height:
                // on a 1920 px display a touch at 1500 passes, because it is above 1440.
                if (y > dm.heightPixels * 0.75) {
                    // canSkip is cleared first so later events on this page do nothing; the
                    // first-launch flag is then stored as false, so the next start skips the
                    // guide.
                    this.pageListener.welcome.canSkip = false;
                    this.pageListener.welcome.rootLayout.removeAllViews();
                    MobclickAgent.onEvent(this.pageListener.welcome.activity, "home_show");
                    PrefsHelper.putBoolean(this.pageListener.welcome.application, "key_user_launch_first", false);
                    UiUtils.startActivityAndFinish(this.pageListener.welcome, AtMain.class);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        // Returning false lets the view handle the event as well.
        return false;
    }
}

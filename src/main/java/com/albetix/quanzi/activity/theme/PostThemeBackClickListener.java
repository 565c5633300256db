/*
 * Makes the post-theme screen's back button act exactly like the system Back key by calling
 * onBackPressed.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;

class PostThemeBackClickListener implements View.OnClickListener {
    final AtPostTheme theme;
    PostThemeBackClickListener(AtPostTheme theme) {
        this.theme = theme;
    }
    @Override
    public void onClick(View v) {
        theme.onBackPressed();
    }
}

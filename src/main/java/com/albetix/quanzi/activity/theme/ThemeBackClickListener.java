/*
 * Makes the theme screen's back button act exactly like the system Back key by calling
 * onBackPressed.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;

class ThemeBackClickListener implements View.OnClickListener {
    final AtTheme theme;
    ThemeBackClickListener(AtTheme theme) {
        this.theme = theme;
    }
    @Override
    public void onClick(View v) {
        theme.onBackPressed();
    }
}

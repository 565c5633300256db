/*
 * Runnable that saves AtTheme's themeID in preferences under "theme_id", reading the value when it
 * runs, not when it is created.
 */
package com.albetix.quanzi.activity.theme;

import com.albetix.quanzi.util.PrefsHelper;

class SaveThemeIdTask implements Runnable {

    final AtTheme.ThemeJsInterface owner;

    SaveThemeIdTask(AtTheme.ThemeJsInterface owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PrefsHelper.putString(owner.theme.context, "theme_id",
                owner.theme.themeID);
    }

}

/*
 * Forwards a view click to the activity's onBackPressed, so an on-screen back button behaves like
 * the system back key.
 */
package com.albetix.quanzi.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

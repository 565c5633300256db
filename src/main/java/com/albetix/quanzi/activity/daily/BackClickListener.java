/*
 * Forwards a click on its view to the posting activity's onBackPressed, so that view acts like the
 * Back key.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final AtPostDaily activity;

    BackClickListener(AtPostDaily activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}

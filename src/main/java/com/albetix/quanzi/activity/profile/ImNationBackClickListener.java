/*
 * Forwards a back tap on AtImNation to the activity's onBackPressed.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

class ImNationBackClickListener implements View.OnClickListener {
    final AtImNation owner;

    ImNationBackClickListener(AtImNation atImNation) {
        owner = atImNation;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }
}

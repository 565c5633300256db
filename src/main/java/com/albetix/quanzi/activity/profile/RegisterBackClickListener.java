/*
 * Forwards a back tap on AtRegister to the activity's onBackPressed.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
    final AtRegister owner;

    RegisterBackClickListener(AtRegister atRegister) {
        owner = atRegister;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }
}

/*
 * Closes AtRegisterInfo with finish() on tap rather than going through onBackPressed.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

class RegisterInfoCloseClickListener implements View.OnClickListener {
    final AtRegisterInfo owner;

    RegisterInfoCloseClickListener(AtRegisterInfo atRegisterInfo) {
        owner = atRegisterInfo;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}

/*
 * Handles the profile-info submission for AtRegisterInfo. Success closes the screen, and failure
 * toasts the returned message and leaves it open.
 */
package com.albetix.quanzi.activity.profile;

import android.widget.Toast;

import com.albetix.quanzi.callback.OnPairTextListener;

class RegisterInfoCallback implements OnPairTextListener {

    final AtRegisterInfo owner;

    RegisterInfoCallback(AtRegisterInfo atRegisterInfo) {
        owner = atRegisterInfo;
    }

    @Override
    public void onPrimaryText(String result) {
        owner.finish();
    }

    @Override
    public void onSecondaryText(String result) {
        // Show Toast
        Toast.makeText(owner.activity, result, Toast.LENGTH_SHORT).show();
    }

}

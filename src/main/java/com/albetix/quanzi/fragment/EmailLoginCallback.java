/*
 * Handles both outcomes of an email login. On success it notifies the fragment's listener, stores
 * the returned user JSON, and opens the registration-info screen. On failure it blanks the stored
 * phone and shows the message.
 */
package com.albetix.quanzi.fragment;

import android.widget.Toast;

import com.albetix.quanzi.activity.profile.AtRegisterInfo;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

class EmailLoginCallback implements OnPairTextListener {
    final FragByEmail email;
    EmailLoginCallback(FragByEmail fragment) {
        this.email = fragment;
    }

    @Override
    public void onPrimaryText(String userJson) {
        // The listener is optional. When it is set, it gets the login type "email" before anything
        // is stored.
        if(email.listener != null) {
            email.listener.onText("email");
        }

        PrefsHelper.putString(email.application,"key_user_info_json", userJson);
        // Sets a boolean flag under the key exactly as written.
        PrefsHelper.putBoolean(email.application,"\u0192", true);
        QuanziDataUtils.saveUserInfo(email.application, userJson);
        // Runs only after every preference write above, so the switch to AtRegisterInfo happens
        // once the user data is saved.
        UiUtils.startActivityReverseAndFinish(email.getActivity(), AtRegisterInfo.class);
    }

    @Override
    public void onSecondaryText(String message) {
        PrefsHelper.putString(email.application,"key_user_phone", "");
        Toast.makeText(email.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}

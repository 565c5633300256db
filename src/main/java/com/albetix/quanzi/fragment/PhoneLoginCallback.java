/*
 * Receives the phone-login result through two text callbacks. The primary text is the user info,
 * which is stored before switching to the registration-info screen. The secondary text is a
 * message shown to the user.
 */
package com.albetix.quanzi.fragment;

import android.widget.Toast;

import com.albetix.quanzi.activity.profile.AtRegisterInfo;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.util.QuanziDataUtils;

class PhoneLoginCallback implements OnPairTextListener {
  final FragByPhone phone;

  PhoneLoginCallback(FragByPhone phone) {
    this.phone = phone;
  }

    @Override
    public void onPrimaryText(final String text) {
        if (phone.listener != null) {
            phone.listener.onText("phone");
        }
        // The response text is written to preferences and passed to saveUserInfo before
        // startActivityReverseAndFinish runs, so every write is done before the screen changes.
        PrefsHelper.putString(phone.application, "key_user_info_json", text);
        PrefsHelper.putBoolean(phone.application, "\u0192", true);
        QuanziDataUtils.saveUserInfo(phone.application, text);
        UiUtils.startActivityReverseAndFinish(phone.getActivity(), AtRegisterInfo.class);
    }

    @Override
    public void onSecondaryText(String text) {
        // On failure the stored phone value is reset to an empty string before the message toast
        // appears.
        PrefsHelper.putString(phone.application, "key_user_phone", "");
        Toast.makeText(phone.getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}

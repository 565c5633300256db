/*
 * Handles the logout response for AtSettings. Success sets the stored boolean flag to false,
 * clears the saved user info and finishes the settings screen. Failure toasts a message.
 */
package com.albetix.quanzi.activity.profile;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;

/**
 * 退出登录请求后调用 <br>
 */
class SettingsLogoutCallback implements OnPairTextListener {

    final AtSettings owner;

    SettingsLogoutCallback(AtSettings settings) {
        owner = settings;
    }

    @Override
    public void onPrimaryText(String result) {
        PrefsHelper.putBoolean(owner.context, "\u0192", false);
        QuanziDataUtils.clearUserInfo(owner.context);
        owner.finish();
    }

    @Override
    public void onSecondaryText(String result) {
        // The HNB_AND_404 marker is replaced by the generic network-error string, and any other
        // failure text is shown as it is.
        if (result.equals("HNB_AND_404")) {
            Toast.makeText(owner.activity, R.string.net_error_remind, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.activity, result, Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Handles the password-reset response on AtPswReset. Success shows the password-succeed toast and
 * goes back. Failure shows the server's message and keeps the screen open.
 */
package com.albetix.quanzi.activity.profile;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;

/**
 * 请求结果回调
 * <br>
 */
class PswResetCallback implements OnPairTextListener {

    final AtPswReset owner;

    PswResetCallback(AtPswReset reset) {
        owner = reset;
    }

    @Override
    public void onPrimaryText(String result) {
        Toast.makeText(owner.activity, R.string.password_succeed, Toast.LENGTH_SHORT).show();
        owner.onBackPressed();
    }

    @Override
    public void onSecondaryText(String result) {
        // Show Toast
        Toast.makeText(owner.activity, result, Toast.LENGTH_SHORT).show();
    }

}

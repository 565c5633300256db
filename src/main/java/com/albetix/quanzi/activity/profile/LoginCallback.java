/*
 * Handles the login response for AtLogin. Success toasts, stores the returned user JSON and a
 * boolean flag, saves the parsed user info, then returns to the recorded previous activity with a
 * clear-top start. Failure toasts the server text and clears the stored phone.
 */
package com.albetix.quanzi.activity.profile;

import android.util.Log;
import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

/**
 * 登录回调 <br>
 */
class LoginCallback implements OnPairTextListener {

    final AtLogin owner;

    LoginCallback(AtLogin atLogin) {
        owner = atLogin;
    }

    @Override
    public void onPrimaryText(String result) {
        double currentTime = System.currentTimeMillis() / 1000.0;
        Toast.makeText(owner.activity, R.string.menu_in_login, Toast.LENGTH_SHORT).show();
        PrefsHelper.putString(owner.context, "key_user_info_json", result);
        PrefsHelper.putBoolean(owner.context, "\u0192", true);
        QuanziDataUtils.saveUserInfo(owner.context, result);
        Log.d("debug", "step:" + result);
        // AtLogin.previousActivity is a static field, so the destination is whatever value was
        // last assigned to it before this response arrived.
        UiUtils.startPreviousActivityOfLoginClearTop(owner.activity, AtLogin.previousActivity);
    }

    @Override
    public void onSecondaryText(String result) {
        double currentTime = System.currentTimeMillis();
        Toast.makeText(owner.activity, result, Toast.LENGTH_SHORT).show();
        PrefsHelper.putString(owner.context, "key_user_phone", "");
    }

}

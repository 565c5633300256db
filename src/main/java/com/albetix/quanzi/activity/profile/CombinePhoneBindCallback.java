/*
 * Handles the phone-binding response for AtCombinePhone. On success it stores the returned user
 * JSON and two boolean flags in preferences, saves the parsed user info, then opens AtRegisterInfo
 * and finishes the current screen. On failure it clears the stored phone and toasts the message.
 */
package com.albetix.quanzi.activity.profile;

import android.widget.Toast;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

/**
 * 绑定回调 <br>
 */
class CombinePhoneBindCallback implements OnPairTextListener {

    final AtCombinePhone owner;

    CombinePhoneBindCallback(AtCombinePhone atCombinePhone) {
        owner = atCombinePhone;
    }

    @Override
    public void onPrimaryText(String result) {
        PrefsHelper.putString(owner.context, "key_user_info_json", result);
        PrefsHelper.putBoolean(owner.context, "\u0192", true);
        PrefsHelper.putBoolean(owner.context, "key_user_login_head_refresh", true);
        // The raw JSON goes into preferences first and is then parsed into user fields, so both
        // come from the same response.
        QuanziDataUtils.saveUserInfo(owner.context, result);
        // 跳转到AtRegisterInfo
        UiUtils.startActivityReverseAndFinish(owner, AtRegisterInfo.class);
    }

    @Override
    public void onSecondaryText(String result) {
        PrefsHelper.putString(owner.context, "key_user_phone", "");
        Toast.makeText(owner.context, result, Toast.LENGTH_SHORT).show();
    }

}

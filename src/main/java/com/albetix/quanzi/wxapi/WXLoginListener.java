package com.albetix.quanzi.wxapi;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.profile.AtCombinePhone;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

/**
 * Handles the outcome of the token request started in WXEntryActivity. Both success paths finish
 * that activity.
 */
class WXLoginListener implements OnPairTextListener {

	final WXEntryActivity entryActivity;
	WXLoginListener (WXEntryActivity activity) {
		entryActivity = activity;
	}

	@Override
	public void onPrimaryText(String result) {
		// These preferences are written before the branch, so new and returning users both get
		// them.
		PrefsHelper.putString(entryActivity.appContext,
				"key_user_info_json", result);
		PrefsHelper.putBoolean(entryActivity.appContext,
				"\u0192", true);
		PrefsHelper.putBoolean(entryActivity.appContext,
				"key_user_login_head_refresh", true);
		QuanziDataUtils.saveUserInfo(entryActivity.appContext, result);
		// An "isNew" of "1" sends the user to bind a phone and passes on the screen to return to;
		// AtLogin returns there once the phone screens close. Any other value counts as a finished login.
		if (QuanziDataUtils.getDataField(result, "isNew").equals(
				"1")) {
			// 新用户，跳到绑定手机
			AtLogin.pendingLoginJump = true;
			UiUtils.startActivityWithString(entryActivity.loginActivity, AtCombinePhone.class,
					AtLogin.previousActivity);
			entryActivity.loginActivity.finish();
			// This is called right after finish so the animation applies to the closing activity.
			entryActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
		} else {
			// 直接登录
			Toast.makeText(entryActivity.loginActivity, R.string.menu_in_login, Toast.LENGTH_SHORT).show();
			AtLogin.pendingLoginJump = true;
			entryActivity.loginActivity.finish();
			entryActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
		}
	}

	@Override
	public void onSecondaryText(String result) {
		Toast.makeText(entryActivity.loginActivity, result, Toast.LENGTH_SHORT).show();
		entryActivity.finish();
	}

}

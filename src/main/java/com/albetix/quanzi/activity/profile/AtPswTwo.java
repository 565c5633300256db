/*
 * Second step of the password reset flow: verification code entry. onClick requires exactly 6
 * characters in the etPhoneNo field. It stores the code under "key_user_vcode", which AtPswThree
 * reads later. It reads the phone number AtPswOne saved and sends both to the check endpoint
 * through a UserRequestTask with PswTwoCallback.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.util.PrefsHelper;

/**
 * @ClassName: AtPswTwo
 * @Description: 重设密码界面 - Step2 - 输入短信验证码
 * 
 * */
public class AtPswTwo extends BaseActivity {
	
	@Bind(R.id.et_input_phone_number) EditText etPhoneNo;
	
	@Override
	public int getContentViewId() {
		return R.layout.layout_at_psw_two;
	}

	@Override
	public String getActionBarTitle() {
		return getString(R.string.account_resetpsw_find);
	}
	
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.next_step_two:
			if (etPhoneNo != null) {
				String vcode = etPhoneNo.getText().toString();
				// Only the length is checked: "12345" shows the error toast and "123456" proceeds,
				// with no digit check.
				if (vcode.length() != 6) {
					Toast.makeText(activity, R.string.account_pin_code_error, Toast.LENGTH_SHORT).show();
				} else {
					//Save vcode for later use
					PrefsHelper.putString(context, "key_user_vcode", vcode);
					// Check verification code
					String phone = PrefsHelper.getString(context, "key_user_phone", "");
					// The code is saved before this check request, so a later step can read it
					// even if the check fails.
					new UserRequestTask(activity, new PswTwoCallback(AtPswTwo.this)).execute("tag_psw_two", "https://www.app-server.example/user_register/checkVcode",
							"mobile", phone, "", "need_exist", vcode);
				}
			}
			break;

		default:
			break;
		}
	}
	
}

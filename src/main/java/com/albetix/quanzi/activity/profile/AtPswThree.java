package com.albetix.quanzi.activity.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.util.PrefsHelper;

import java.util.regex.Pattern;

/**
 * @ClassName: AtPswThree
 * @Description: 重设密码界面 - Step3 - 设置新密码
 * 
 * */
public class AtPswThree extends BaseActivity {
	
	@Bind(R.id.et_input_psw_one) EditText etPswOne;
	@Bind(R.id.et_input_psw_two) EditText etPswTwo;
	
	@Override
	public int getContentViewId() {
		return R.layout.layout_at_psw_three;
	}

	@Override
	public String getActionBarTitle() {
		return getString(R.string.account_resetpsw_find);
	}
	
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.next_step:
			if (etPswOne != null && etPswTwo != null) {
				//Verify password first
				String pswOne = etPswOne.getText().toString();
				String pswTwo = etPswTwo.getText().toString();
				// The whole input must be 6 to 20 characters with at least one letter. On failure,
				// under 6 gets the too-short toast, over 20 the too-long toast, and anything else
				// the letter reminder.
				if (Pattern.compile("((?=.*[a-zA-Z]).{6,20})").matcher(pswOne).matches()) {
					//Check two passwords
					if (pswOne.equals(pswTwo)) {
						//Get account phone number and pin code
						String phone = PrefsHelper.getString(context, "key_user_phone", "");
						String pinCode = PrefsHelper.getString(context, "key_user_vcode", "");
						// The arguments are the tag, the URL, then "mobile", the phone, "",
						// "need_exist", the code and both password entries.
						new UserRequestTask(activity, new PswThreeCallback(AtPswThree.this)).execute("tag_psw_three", "https://www.app-server.example/user_register/resetPwdSafe",
										"mobile", phone, "", "need_exist", pinCode, pswOne, pswTwo);
					} else {
						Toast.makeText(context, R.string._account_psw_not_consistence, Toast.LENGTH_SHORT).show();
					}
				} else {
					if (pswOne.length() < 6) {
	                    Toast.makeText(activity, R.string.account_password_remind_too_short, Toast.LENGTH_SHORT).show();
	                } else if (pswOne.length() > 20) {
	                    Toast.makeText(context, R.string.account_password_remind_too_long, Toast.LENGTH_SHORT).show();
	                } else {
	                    Toast.makeText(context, R.string.account_password_remind_alphabet, Toast.LENGTH_SHORT).show();
	                }
				}
			}
			break;

		default:
			break;
		}
	}
	
}

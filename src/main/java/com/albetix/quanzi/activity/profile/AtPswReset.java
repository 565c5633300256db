/*
 * Changes the signed-in user's password. When btn_change_psw is clicked, onClick requires all
 * three fields to be non-empty and checks the old and new passwords with
 * QuanziDataUtils.validatePassword. The new password must equal its confirmation. The user id is
 * read from the JSON stored under "key_user_info_json". The id, old, new and confirmation values
 * are then posted through a UserRequestTask with PswResetCallback.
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
import com.albetix.quanzi.util.QuanziDataUtils;

public class AtPswReset extends BaseActivity {

	@Bind(R.id.et_input_psw_old) EditText etOldPsw;
	@Bind(R.id.et_input_psw_first) EditText etNewPsw;
	@Bind(R.id.et_input_psw_second) EditText etNewPswConfirm;
	
	@Override
	public int getContentViewId() {
		return R.layout.layout_at_psw_reset;
	}

	@Override
	public String getActionBarTitle() {
		return getString(R.string.change_password);
	}
	
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.btn_change_psw:
			// 更改密碼
			if (etOldPsw.getText() == null || etNewPsw.getText() == null || etOldPsw.getText().toString().isEmpty() 
					|| etNewPsw.getText().toString().isEmpty() || etNewPswConfirm.getText().toString().isEmpty()) {
				// Empty input returns without a message; only a mismatched confirmation gets a
				// toast here.
				return;
			}
			String oldPswText = etOldPsw.getText().toString();
			String newPswText = etNewPsw.getText().toString();
			String newPswConfirmText = etNewPswConfirm.getText().toString();
			// Both checks must pass, and the confirmation must equal the new password; any failure
			// breaks out of the switch before the request.
			if (QuanziDataUtils.validatePassword(activity, oldPswText) && QuanziDataUtils.validatePassword(activity, newPswText)) {
				if (!newPswText.equals(newPswConfirmText)) {
	                Toast.makeText(activity, R.string._account_psw_not_consistence, Toast.LENGTH_SHORT).show();
	                break;
	            }
			} else {
				break;
			}
			//Get userId
			String jsonUserById = PrefsHelper.getString(context, "key_user_info_json", "");
			// The id comes from the cached user JSON, so the request depends on that preference
			// being saved earlier.
			String userId = QuanziDataUtils.getDataField(jsonUserById, "id");
			new UserRequestTask(activity, new PswResetCallback(AtPswReset.this)).execute("tag_psw_reset", "https://www.app-server.example/personal_setpwd/resetPwdSafe", 
					userId, oldPswText, newPswText, newPswConfirmText);
			break;

		default:
			break;
		}
	}
	
}

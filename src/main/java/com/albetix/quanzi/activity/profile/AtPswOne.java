/*
 * First step of the password reset flow: phone number entry. onClick accepts 8 to 11 characters,
 * saves the number under "key_user_phone", and starts a UserRequestTask with PswOneCallback.
 * AtPswTwo and AtPswThree later read that saved number. onResume resumes a 60-second resend
 * countdown when the stored start time in "key_timer_start" lies within the last minute; otherwise
 * it clears that stored time. onBackPressed removes the pending countdown runnable.
 */
package com.albetix.quanzi.activity.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: AtPswOne
 * @Description: 重设密码界面 - Step1 - 输入手机号
 * 
 * */
public class AtPswOne extends BaseActivity {
	
	@Bind(R.id.et_input_phone_number) EditText etPhoneNo;
	@Bind(R.id.next_step) Button btnSendPinNumber;
	Activity activity;
	/**
	 * Filled by the view binder from R.string.retry_after_n_seconds; the "" initializer only holds
	 * until bind runs.
	 */
	@BindString(R.string.retry_after_n_seconds) String resentSuffix ="";
	//Timer
	long timerStartTime = 0, countdownSeconds = 60;
	Handler handler = new Handler();
	/**
	 * Posted on handler from onResume and removed in onBackPressed.
	 */
	private Runnable timerRunnable = new PswOneCountdownTask(AtPswOne.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;		
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_at_psw_one;
	}

	@Override
	public String getActionBarTitle() {
		return getString(R.string.account_resetpsw_find);
	}
	
	public void onClick (View view){
		if (view.getId() == R.id.next_step) {

			if (etPhoneNo != null) {
				// Sending pin number
				String phoneNo = etPhoneNo.getText().toString();
				// Only the length is checked: "1380013800" (10 characters) passes, while "1234567"
				// (7) shows the toast; the characters themselves are not checked.
				if (phoneNo.length() > 11 || phoneNo.length() < 8) {
					Toast.makeText(BasicApplication.getAppContext(), R.string.register_pls_enter_right_phone_num, Toast.LENGTH_SHORT).show();
				} else {
					//Save phone to shared preference for later use
					PrefsHelper.putString(context, "key_user_phone", phoneNo);
					// Network call
					new UserRequestTask(activity, new PswOneCallback(AtPswOne.this)).execute("tag_psw_one", "https://www.app-server.example/user_register/vcodeSafe",
									"mobile", phoneNo, "", "need_exist");
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (handler != null) {
			// Stops the countdown from being posted again after the screen is left.
			handler.removeCallbacks(timerRunnable);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Resume a countdown started less than 60 seconds ago
		timerStartTime = PrefsHelper.getLong(context, "key_timer_start", 0);
		// elapsedRealtime restarts at boot, so a value stored before a reboot can exceed the
		// current one; the > 0 test rejects that negative difference and a zero difference.
		if (timerStartTime != 0
				&& SystemClock.elapsedRealtime() - timerStartTime < 60000L 
				&& SystemClock.elapsedRealtime() - timerStartTime > 0){
			// Example: a countdown started 15,500 ms ago gives 60 - 15 = 45 seconds after integer
			// division; timerStartTime is then reset to now, so later steps measure from this
			// moment.
			countdownSeconds = 60 - (SystemClock.elapsedRealtime()  - timerStartTime) / 1000;
			timerStartTime = SystemClock.elapsedRealtime();
			// Start count down
			btnSendPinNumber.setEnabled(false);
			// A delay of 0 runs the task on the handler's next pass, not inline.
			handler.postDelayed(timerRunnable, 0);
		} else {
			// An absent, expired or post-reboot start time is reset to 0, so the next onResume
			// does not resume it.
			PrefsHelper.putLong(context, "key_timer_start", 0);
		}
	}
}

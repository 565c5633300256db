/*
 * Binds a phone number to the user's account in two requests. Tapping send checks the number
 * length, takes the country code from the spinner text and asks the server for an SMS pin. Tapping
 * register checks that the pin is six digits, saves the number in preferences and posts the bind
 * request. A resend countdown runs as a runnable posted on the handler, and its start time is kept
 * in preferences under key_timer_start, so onResume can pick up a countdown that began less than a
 * minute ago. Back and destroy both remove pending countdown callbacks.
 */
package com.albetix.quanzi.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtCombinePhone extends BaseActivity{
    @Bind (R.id.btn_send_sms)
    Button btnSendPinNumber;
    @Bind (R.id.et_input_phone_number)
    EditText etPhoneNo;
    @Bind (R.id.et_input_pin_number)
    EditText etPinNo;
    @Bind(R.id.spinner)
    Spinner spinner;
    private String previousActivity = "AtMain";
    @BindString(R.string.retry_after_n_seconds)
    String resentSuffix = "";
    
    /**
     * Clock value from SystemClock.elapsedRealtime in milliseconds; a stored 0 means no countdown
     * is running.
     */
    long timerStartTime = 0;
    /**
     * Seconds left before another pin may be requested; onResume lowers it to what remains of the
     * 60.
     */
    long countdownSeconds = 60;
    Handler handler = new Handler();
    Runnable countdownRunnable = new PhoneCountdownTask(this);
    
    @Override
    public int getContentViewId() {
        return R.layout.layout_at_bind_phone;
    }
    
    @Override
    public String getActionBarTitle() {
        return getString(R.string.btn_bind);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if(intent != null){
            previousActivity = intent.getStringExtra("com.albetix.albetix.intent_extra_key");
        }
        
        findViewById(R.id.tv_actionbar_right).setOnClickListener(new CombinePhoneBackClickListener(this));
    }
    
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_sms:
                if (etPhoneNo != null) {
                    
                    String phoneNo = etPhoneNo.getText().toString();
                    String code = getCountryCode(spinner.getSelectedItem()
                            .toString());
                    
                    // Length counts characters, so 8 to 11 characters inclusive pass: a
                    // 10-character entry is sent, while a 7- or 12-character one only shows the
                    // toast.
                    if (phoneNo.length() > 11 || phoneNo.length() < 8) {
                        Toast.makeText(context, R.string.register_pls_enter_right_phone_num, Toast.LENGTH_SHORT).show();
                    } else {
                        // 获取验证码
                        new UserRequestTask(activity, new CombinePhoneSendPinCallback(this)).execute("tag_vcode",
                                "http://www.portal.example/user_register/vcodeSafe",
                                "mobile", phoneNo,
                                "", "anyway",
                                code);
                    }
                }
                break;
            case R.id.btn_register:

                if (etPinNo != null && etPhoneNo != null) {
                    
                    String phoneNo = etPhoneNo.getText().toString();
                    String pin_code = etPinNo.getText().toString();
                    
                    String code = getCountryCode(spinner.getSelectedItem()
                            .toString());
                    
                    // With matches() the whole input must be exactly six digits: 123456 passes,
                    // while 12345, 1234567 or 12a456 show the error toast.
                    Pattern patternnum = Pattern.compile("[0-9]{6,6}$");
                    Matcher matchnum = patternnum.matcher(pin_code);
                    if (!matchnum.matches()) {
                        Toast.makeText(context, R.string.account_pin_code_error, Toast.LENGTH_SHORT).show();
                    }else{
                        // The number is saved before the request runs, whatever its outcome.
                        PrefsHelper.putString(context, "key_user_phone", phoneNo);
                        new UserRequestTask(activity, new CombinePhoneBindCallback(this)).execute("tag_combine_phone",
                                "https://www.portal.example/user_register/appCombineThirdUser",
                                phoneNo,
                                pin_code,
                                code);
                    }
                }
                break;

        }
    }
    @Override
    public void onBackPressed() {
        if(handler !=null){
            handler.removeCallbacks(countdownRunnable);
        }
        // Routing reads the static previousActivity of AtLogin, not this class's own field.
        if (AtLogin.previousActivity.equals("AtTheme")) {
            AtLogin.pendingLoginJump = false; // AtTheme opens here, closing the login screen: no jump waits for the next one
            UiUtils.startActivityClearTop(activity, AtTheme.class, 0);
        }else {
            UiUtils.startActivityReverseAndFinish(this, AtRegisterInfo.class);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler !=null){
            // Passing null drops every pending callback and message of this handler, so no
            // countdown tick runs after the screen is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        timerStartTime = PrefsHelper.getLong(context, "key_timer_start",0);
        // Example: a start stored 20,900 ms ago gives 60 - 20900 / 1000 = 60 - 20 = 40 seconds,
        // because the division truncates; the send button is then disabled and the runnable posted
        // at once.
        if (timerStartTime != 0 && SystemClock.elapsedRealtime()-timerStartTime < 1000 * 60) {
            countdownSeconds = 60 - (SystemClock.elapsedRealtime() - timerStartTime) / 1000;
            timerStartTime = SystemClock.elapsedRealtime();
            if (btnSendPinNumber != null) {
                btnSendPinNumber.setEnabled(false);
            }
            handler.postDelayed(countdownRunnable, 0);
        }else{
            // An expired or absent start is written back as 0, so later resumes see no countdown.
            PrefsHelper.putLong(context, "key_timer_start", 0);
        }
    }
    
    public String getCountryCode(String content) {
        // Takes the text after the last space: "Name 44" gives "44", text with no space comes back
        // whole because lastIndexOf gives -1 and the substring starts at 0, and empty text keeps
        // the default "86".
        String code = "86";
        if (!content.isEmpty()) {
            code = content.substring(content.lastIndexOf(" ") + 1, content.length());
        }
        return code;
    }
}

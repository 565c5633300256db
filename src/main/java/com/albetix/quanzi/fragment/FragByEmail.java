/*
 * Drives email registration in two steps. Clicking the send button checks the typed address
 * against a regex and, if it matches, starts a UserRequestTask asking for a verification code.
 * Clicking register checks the six-digit code and the password rules, saves the address in
 * preferences and starts a second task to register. Both buttons use this fragment as their click
 * listener, set in onActivityCreated after onCreateView has bound the views, and each click is
 * reported to EventTracker first. Any failed check shows a toast and ends the click without a
 * request.
 */
package com.albetix.quanzi.fragment;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnTextActionListener;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragByEmail extends Fragment implements View.OnClickListener {

  @Bind(R.id.btn_send_sms)
  Button btnSendPinNumber;
  @Bind(R.id.et_input_email)
  EditText etPhoneNo;
  @Bind(R.id.et_input_pin_number)
  EditText etPinNo;
  @Bind(R.id.et_input_psw_number)
  EditText etPSW;
  @Bind(R.id.btn_register)
  Button btn_register;
  Application application;

  OnTextActionListener listener;
  /**
   * Starts empty, is set by the view binder, then is reloaded in onActivityCreated from the same
   * resource.
   */
  @BindString(R.string.retry_after_n_seconds) String resentSuffix = "";

  private String emailPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

  public static FragByEmail newInstance() {
    return new FragByEmail();
  }

  public void setListener(OnTextActionListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept so that toasts use the application context. getActivity() must be non-null here, which
    // holds once the fragment is attached.
    application = getActivity().getApplication();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view =  inflater.inflate(R.layout.fragment_register_email, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    resentSuffix = getString(R.string.retry_after_n_seconds);
    // Runs after onCreateView, so the bound buttons are non-null when the listeners are attached.
    bindListeners();
  }

  private void bindListeners() {
    btnSendPinNumber.setOnClickListener(this);
    btn_register.setOnClickListener(this);
   }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send_sms:
                EventTracker.trackClick("114021");
                if (etPhoneNo!=null){
                    String email = etPhoneNo.getText().toString().trim();
                    // The text is trimmed first, so input of only whitespace counts as empty.
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.show(application,"亲，你还没有输入邮箱地址哦~");
                        break;
                    }
                    if (!email.isEmpty()){
                        Pattern pattern = Pattern
                                .compile(emailPattern);
                        Matcher matcher = pattern.matcher(email);
                        if(matcher.matches()){
                            UserRequestTask userRequestTask = new UserRequestTask(getActivity(), new EmailPinCallback(this));
                            // Positional arguments: the address goes in the fifth slot and the
                            // fourth and seventh slots stay empty, while the phone fragment fills
                            // those two instead.
                            userRequestTask.execute(new String[]{"tag_vcode", "http://www.portal.example/user_register/vcodeSafe", "email","", email, "need_new", ""});
                        }else {
                            ToastUtils.show(application,"账号格式有误,请重试");
                        }
                    }

                }
                break;
            case R.id.btn_register:
                EventTracker.trackClick("114022");
                if (etPinNo!=null&&etPSW!=null&&etPhoneNo!=null){
                    // Unlike the send path, these values are not trimmed, so surrounding spaces
                    // reach the checks and the request.
                    String user = etPhoneNo.getText().toString();
                    String pin = etPinNo.getText().toString();
                    String psw = etPSW.getText().toString();

                    if (pin.isEmpty()){
                        ToastUtils.show(application, "请输入验证码");
                        break;
                    }
                    if (psw.isEmpty()){
                        ToastUtils.show(application, "请输入密码");
                        break;
                    }

                    // matches() needs the whole input, so only exactly six digits pass: "123456"
                    // passes, while "12345" and "1234567" fail.
                    Pattern pattern = Pattern.compile("[0-9]{6,6}$");
                    Matcher matcher = pattern.matcher(pin);
                    // The lookahead needs at least one ASCII letter, and the whole length must be
                    // 6 to 20: "abc123" passes and "123456" fails.
                    Pattern pattern2 = Pattern.compile("((?=.*[a-zA-Z]).{6,20})");
                    Matcher matcher2 = pattern2.matcher(psw);

                    if (!matcher.matches()){
                        Toast.makeText(getActivity(), R.string.account_pin_code_error, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (matcher2.matches()){
                        // The email is stored under the same key that the phone fragment uses for
                        // the number.
                        PrefsHelper.putString(application, "key_user_phone", user);
                        String [] register = new String[]{"tag_register", "https://www.portal.example/user_register/registerSafe", "email", "",user, pin, psw,""};
                        UserRequestTask userRequestTask = new UserRequestTask(getActivity(), new EmailLoginCallback(this));
                        userRequestTask.execute(register);
                    }else {
                        // Length is checked first, so the letter hint only appears for a 6 to 20
                        // character password with no letters, such as "12345678".
                        if (psw.length()<6){
                            Toast.makeText(getActivity(), R.string.account_password_remind_too_short, Toast.LENGTH_SHORT).show();
                        }else if (psw.length()>20){
                            Toast.makeText(getActivity(), R.string.account_password_remind_too_long, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getActivity(), R.string.account_password_remind_alphabet, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;
            default:
                break;

        }

    }

}

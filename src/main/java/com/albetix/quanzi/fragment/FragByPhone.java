/*
 * Drives phone registration with a country-code picker. onCreateView rebuilds the country list
 * from JSON cached in preferences. This turns it into CountryCode objects and, as a side effect,
 * into a comma-joined buffer of display names that is split into the array behind a ListView
 * adapter. The spinner becomes clickable only when parsing succeeded and names exist. The send and
 * register buttons are handled as in the email fragment, but the requests carry the phone number
 * and a country code cut from the spinner text.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.StringArrayAdapter;
import com.albetix.quanzi.callback.OnTextActionListener;
import com.albetix.quanzi.model.CountryCode;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragByPhone extends Fragment implements View.OnClickListener {

  @Bind(R.id.btn_send_sms)
  Button btnSendPinNumber;
  @Bind(R.id.et_input_phone_number)
  EditText etPhoneNo;
  @Bind(R.id.et_input_pin_number)
  EditText etPinNo;
  @Bind(R.id.et_input_psw_number)
  EditText etPSW;
  @Bind(R.id.btn_register)
  Button btn_register;
    PopupWindow popupWindow;

  OnTextActionListener listener;
  @BindString(R.string.retry_after_n_seconds) String resentSuffix = "";
  private long lastSendTime = 0;
  private long countdownSeconds = 60;

    private String[] countryNames;
    List<CountryCode> countryList;
    Application application;
    TextView spinnerText;
    ListView codeListView;
    RelativeLayout codeLayout;
    /**
     * Filled only by parseCountryList and read right after it in onCreateView, so the order of
     * those two calls matters.
     */
    private StringBuffer countryNameBuffer = new StringBuffer();

    public static FragByPhone newInstance() {
    return new FragByPhone();
  }

  public void setListener(OnTextActionListener listener) {
    this.listener = listener;
  }

  @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = getActivity().getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing preference gives "", which parseCountryList turns into null without parsing.
        String tempCodeMessage = PrefsHelper.getString(application, "nationcode_json", "");
        countryList =parseCountryList(tempCodeMessage);

        // Must follow parseCountryList, which rewrites the buffer. After a failed parse the buffer
        // can still hold names from entries read before the error, and the null-list check below
        // keeps them from being shown.
        countryNames = splitCountryNames(countryNameBuffer.toString());
        View view =  inflater.inflate(R.layout.fragment_register_phone, container, false);
        ButterKnife.bind(this, view);
        spinnerText = (TextView) view.findViewById(R.id.spinner);
        codeLayout = (RelativeLayout) view.findViewById(R.id.rl_code);
        // With no cached data, or after a failed parse, the spinner gets no click listener and
        // keeps its layout text, which still feeds getCountryCode.
        if (countryList != null && countryNames.length > 0){
            codeListView =  new ListView(getActivity());
            codeListView.setVerticalScrollBarEnabled(false);
            codeListView.setAdapter(new StringArrayAdapter(getActivity(), countryNames, new CountryCodeSelectListener(FragByPhone.this)));
            spinnerText.setOnClickListener(new PhoneGetPopupClickListener(FragByPhone.this));
        }
        return view;
    }

    /**
     * Returns one element per comma-separated name, so "A,B" gives {"A","B"}, and null or empty
     * input gives an empty array. String.split drops trailing empty strings, so "A," gives {"A"}.
     */
    private String[] splitCountryNames(String name) {
        if (name!=null&&!name.isEmpty()){
            if (name.contains(",")){
                String[] arr = name.split(",");
                return arr;
            }else {
                return new String[]{name};
            }
        }
        return new String[]{};
    }


    /**
     * Takes the text after the last space, so "Name 44" gives "44". With no space, lastIndexOf
     * returns -1 and the whole string comes back. An empty string gives the default "86", and a
     * null argument throws.
     */
    public String getCountryCode(String code){
        String countryCode = "86";
        if (!code.isEmpty()){
            countryCode = code.substring(code.lastIndexOf(" ")+1,code.length());
        }
        return countryCode;
    }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    resentSuffix = getString(R.string.retry_after_n_seconds);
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
                EventTracker.trackClick("114011");
                if (etPhoneNo!=null){
                    String message = etPhoneNo.getText().toString().trim();
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils.show(application,"亲，你还没有输入手机号哦~");
                        break;
                    }
                    // Needs spinnerText to be non-null, which holds once onCreateView has run.
                    String countryCode = getCountryCode(spinnerText.getText().toString());

                    if (!message.isEmpty()){
                        UserRequestTask userRequestTask = new UserRequestTask(getActivity(), new PhoneSendPinCallback(this));
                        // Positional arguments: the number fills the fourth slot, the email slot
                        // stays empty and the country code goes last.
                        userRequestTask.execute(new String[]{"tag_vcode", "http://www.portal.example/user_register/vcodeSafe", "mobile",message, "", "need_new",countryCode});
                    }

                }
                break;
            case R.id.btn_register:
                EventTracker.trackClick("114012");
                if (etPinNo!=null&&etPSW!=null&&etPhoneNo!=null){
                    String user = etPhoneNo.getText().toString();
                    String pin = etPinNo.getText().toString();
                    String psw = etPSW.getText().toString();

                    if (pin.isEmpty()){
                        ToastUtils.show(application,"请输入验证码");
                        break;
                    }
                    if (psw.isEmpty()){
                        ToastUtils.show(application,"请输入密码");
                        break;
                    }

                    // Same rules as the email fragment: the code must be exactly six digits, and
                    // the password 6 to 20 characters with at least one ASCII letter.
                    Pattern pattern = Pattern.compile("[0-9]{6,6}$");
                    Matcher matcher = pattern.matcher(pin);
                    Pattern pattern2 = Pattern.compile("((?=.*[a-zA-Z]).{6,20})");
                    Matcher matcher2 = pattern2.matcher(psw);

                    if (!matcher.matches()){
                        Toast.makeText(getActivity(), R.string.account_pin_code_error, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (matcher2.matches()){
                        // Saved before the request starts, so it stays stored even if registration
                        // then fails.
                        PrefsHelper.putString(application, "key_user_phone", user);
                        // The country code is read from the spinner again, so registration uses
                        // the current selection even if it changed after the code was sent.
                        String [] register = new String[]{"tag_register", "https://www.portal.example/user_register/registerSafe", "mobile", user,"", pin, psw,getCountryCode(spinnerText.getText().toString())};
                        UserRequestTask userRequestTask = new UserRequestTask(getActivity(), new PhoneLoginCallback(this));
                        userRequestTask.execute(register);
                    }else {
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

    /**
     * Clears the shared name buffer, then reads data.country_telid. For each entry it adds a
     * CountryCode built from "id" and "showstring" and appends the showstring, with commas between
     * entries but none after the last.
     */
    private List<CountryCode> parseCountryList(String countryCodeMessage){
        List<CountryCode> list = new ArrayList<>();
        if (countryNameBuffer.length()>0){
            // Without this, each onCreateView call would append a second copy of every name.
            countryNameBuffer.delete(0,countryNameBuffer.length());

        }
        if (!countryCodeMessage.isEmpty()){
            try {
                JSONObject countryObject = new JSONObject(countryCodeMessage);
                JSONObject object = countryObject.optJSONObject("data");
                // A missing "data" object or array leaves null here. The dereference that follows
                // throws, and the catch turns that into a null result.
                JSONArray countryArray = object.optJSONArray("country_telid");
                for (int i = 0;i<countryArray.length();i++){
                    JSONObject codeObject= (JSONObject) countryArray.get(i);
                    String code = codeObject.optString("id");
                    String tempCode = codeObject.optString("showstring");
                    if (i==countryArray.length()-1){
                        countryNameBuffer.append(tempCode);
                    }else {
                        countryNameBuffer.append(tempCode+",");
                    }
                    list.add(new CountryCode(code, tempCode));
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null covers both empty input and any parse error, so callers must check for null rather
        // than for an empty list.
        return null;
    }
}

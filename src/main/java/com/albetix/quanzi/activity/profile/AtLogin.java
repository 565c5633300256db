/*
 * Signs the user in by account and password or through WeChat authorization, and links to
 * registration and password recovery. The static previousActivity records which screen opened
 * login: onNewIntent, also run from onCreate, reads it from the intent and saves it in
 * preferences, the password request carries it, and AtCombinePhone reads it on back. When the
 * static pendingLoginJump is set, the next onResume clears it and calls
 * UiUtils.startPreviousActivityOfLoginClearTop with that screen name. A click is ignored whenever
 * UiUtils.isFastClick returns true.
 */
package com.albetix.quanzi.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.qa.AtQA;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.analytics.MobclickAgent;

public class AtLogin extends BaseActivity implements View.OnClickListener {
	
    @Bind(R.id.et_email_username)
    EditText etNameOrEmail;
    @Bind(R.id.et_psd)
    EditText etPSW;
    Activity activity;
    /**
     * Static, so the WeChat API object made by loginWithWechat outlives this activity instance.
     */
    public static IWXAPI wxApi;
    
    public static String previousActivity = "AtMain";
	public static boolean pendingLoginJump = false;
    
    @Override
    public int getContentViewId() {
        return R.layout.layout_at_login;
	}
    
    @Override
    public String getActionBarTitle() {
        return null;
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 activity = this;
		 // context is replaced by the application object, so preferences and toasts in this class
		 // go through it rather than the activity.
		 context = this.getApplication();
		 
		 // Running the launch intent through onNewIntent gives a first launch and a later reused
		 // instance the same extra handling.
		 onNewIntent(getIntent());
		 
		 View parentPanel = findViewById(R.id.parentPanel);
		 // Focus goes to the panel so no input field holds it when the screen opens.
		 parentPanel.requestFocus();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null){
            // setIntent makes later getIntent calls return this newest intent.
            setIntent(intent);
            previousActivity = intent.getStringExtra("com.albetix.albetix.intent_extra_key");
            PrefsHelper.putString(context, "key_previous_act", previousActivity);
            Logger.debug("debug", "previous activity: "+ previousActivity);
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		if (pendingLoginJump) {
			// Cleared before navigating so the jump happens once per setting.
			pendingLoginJump = false;
			UiUtils.startPreviousActivityOfLoginClearTop(activity, previousActivity);
		}
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();

	    // Only a login opened from "AtHnbQA" turns off the reload flags of AtMyQA and AtQA, while
	    // reloadDaily is set on every back press.
	    if (previousActivity.equals("AtHnbQA")) {
		    AtMyQA.reloadOnResume = false;
		    AtQA.reloadOnResume = false;
		}
	    AppConstants.reloadDaily = true;
	    finish();
        overridePendingTransition(R.anim.in_from_left,
                R.anim.out_from_right);
	}
	
	/**
	 * Each call finishes this screen as a side effect and then returns an intent for AtMain as the
	 * up target.
	 */
	@Override
	public Intent getParentActivityIntent() {
		//关闭当前页面
		finish();
				
		overridePendingTransition(R.anim.in_from_left,
				R.anim.out_from_right);
		
		Intent intent = new Intent(this,AtMain.class);
		return intent;

	}
	@Override
	public void onClick(View v) {
		if (!UiUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.login_wechat:
				EventTracker.trackClick("113032");
				Logger.debug("debug", "step in startLoginByWX");
				loginWithWechat();
				break;
			case R.id.parentPanel:
				Logger.debug("debug", "step in parentPanel");
				UiUtils.hideKeyboard(activity);
				break;
			case R.id.ib_back:
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_from_right);
				break;
			case R.id.btnLinkToRegisterScreen:
				EventTracker.trackClick("113011");
				Logger.debug("debug", "step in btnLinkToRegisterScreen");
				Intent i = new Intent(context, AtRegister.class);
				startActivity(i);
				// Registration finishes the login screen, whereas the forgot-password link below
				// keeps it on the stack.
				finish();
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_from_left);
				break;
			case R.id.btnLinkToForgetPSW:
				EventTracker.trackClick("113022");
				startActivity(new Intent(context, AtPswOne.class));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_from_left);
				break;
			case R.id.btnLogin:
				EventTracker.trackClick("113021");
				if (etNameOrEmail != null && etPSW != null) {

					String phoneOrEmail = etNameOrEmail.getText().toString();
					String password = etPSW.getText().toString();
					if (TextUtils.isEmpty(phoneOrEmail)
							|| TextUtils.isEmpty(password)) {
						ToastUtils.show(context, "帐号或者密码不能为空");
					} else {

						// The account is stored before the request runs, whatever the response.
						PrefsHelper.putString(context, "key_user_phone",phoneOrEmail);
						new UserRequestTask(activity, new LoginCallback(this)).execute(
								"tag_login",
								"https://www.portal.example/user_login/loginSafe",
								phoneOrEmail,
								password,
								" ", AtMain.launchFlag, previousActivity);
					}
				}
				break;

			}
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying data are passed on to UMShareAPI.
        if (data != null)
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
	
	private void loginWithWechat() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),
				"YOUR_WECHAT_APP_ID", true);

		// 将应用的appId注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		if(wxApi != null && wxApi.isWXAppSupportAPI()){
		    Logger.debug("debug", "isWXAppSupportAPI: " + wxApi.isWXAppSupportAPI());
		    SendAuth.Req req = new SendAuth.Req();
		    req.scope = "snsapi_userinfo";
		    req.state = "wechat_sdk_demo_test";
		    // The current time in milliseconds serves as the transaction id, so requests made at
		    // different moments carry different ids.
		    req.transaction = String.valueOf(System.currentTimeMillis());
		    wxApi.sendReq(req);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}
}

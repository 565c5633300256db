/*
 * Handles WeChat login callbacks by passing each intent to the API object held in AtLogin.wxApi,
 * which calls back onReq or onResp here. A successful auth response supplies a code that a
 * UserRequestTask sends to the WeChat OAuth endpoint, and WXLoginListener receives the result. Any
 * other error code closes the activity.
 */
package com.albetix.quanzi.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.util.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Both fields are set in onCreate and read later by WXLoginListener, so the listener relies on
	 * onCreate having run; loginActivity is this activity itself.
	 */
	Activity loginActivity;
	Application appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginActivity = this;
		appContext = this.getApplication();
		// With no API object the intent can't be dispatched, so the activity closes at once;
		// onNewIntent ignores the intent in that case instead.
		if (AtLogin.wxApi != null)
			AtLogin.wxApi.handleIntent(this.getIntent(), this);
		else
			this.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (AtLogin.wxApi != null)
			AtLogin.wxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		Logger.debug("XXXX", "step in onReq,result: ");
		// Every request type falls to the empty default, so requests are only logged.
		switch (req.getType()) {
		default:
			break;
		}

	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.debug("WX", "Resp code: " + resp.errCode + ","
				+ resp.errStr);
		if(resp.errCode == 0)
		try {
			// A response that is not an auth response throws here. It is logged, starts no
			// request and closes the activity.
			String code = ((SendAuth.Resp) resp).code;
			Logger.debug("XXXX", "Resp code: " + code);
			
			UserRequestTask task = new UserRequestTask(loginActivity,
					new WXLoginListener(this));
			// Arguments in order: a tag, the endpoint, app id, app secret, the auth code and the
			// grant type. The activity stays open here; WXLoginListener finishes it once the
			// request ends.
			task.execute("tag_access_token_wexin",
					"https://api.weixin.qq.com/sns/oauth2/access_token",
					"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET",
					code, "authorization_code");
		} catch (ClassCastException e) {
			e.printStackTrace();
			this.finish();
		}
		else
			this.finish();
	}

}

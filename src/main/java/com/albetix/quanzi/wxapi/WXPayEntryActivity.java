/*
 * Receives WeChat payment callbacks through the API object held in AtWebView.wxApi. Responses are
 * logged and the activity closes for any error code, so no payment result is passed on from here.
 * Requests are only logged.
 */
package com.albetix.quanzi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.util.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private Activity payActivity;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payActivity = this;
		Logger.debug("debug", "step in WXEntryActivity");
		// If the API object is null nothing can dispatch the intent, so the activity closes
		// straight away.
		if (AtWebView.wxApi != null)
			AtWebView.wxApi.handleIntent(this.getIntent(), this);
		else
			this.finish();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (AtWebView.wxApi != null)
			AtWebView.wxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		Logger.debug("debug", "step in onReq,result: " );
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.debug("debug", "step in onResp,result: " + resp.toString());
		if(resp.errCode == 0){
			this.finish();
		}else
			this.finish();
	}

}

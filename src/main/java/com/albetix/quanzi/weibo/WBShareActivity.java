/*
 * Receives the result that the Weibo client sends back after a share and passes it to the Sina
 * handler kept by UMShareAPI. Each launch or new intent fetches that handler again, sets it up
 * with the Sina platform config, and asks its share API to parse the intent. The parsed result
 * comes back through onResponse, which forwards it and closes the activity.
 */
package com.albetix.quanzi.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.SinaSsoHandler;
import com.umeng.socialize.utils.Log;

public class WBShareActivity  extends Activity implements IWeiboHandler.Response {

	protected SinaSsoHandler sinaSsoHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("create wx callback activity");
		sinaSsoHandler = (SinaSsoHandler) UMShareAPI.get(this).getHandler(
				SHARE_MEDIA.SINA);
		sinaSsoHandler.onCreate(this, PlatformConfig.getPlatform(SHARE_MEDIA.SINA));

		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据

		if (getIntent() != null)
			sinaSsoHandler.getmWeiboShareAPI().handleWeiboResponse(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that a later getIntent() returns the newest result rather than the one the
		// activity started with.
		this.setIntent(intent);
		sinaSsoHandler = (SinaSsoHandler) UMShareAPI.get(this).getHandler(
				SHARE_MEDIA.SINA);
		sinaSsoHandler.onCreate(this, PlatformConfig.getPlatform(SHARE_MEDIA.SINA));
		sinaSsoHandler.getmWeiboShareAPI().handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		if (sinaSsoHandler != null) {
			sinaSsoHandler.onResponse(baseResp);
		}
		// Runs whether or not the handler was set, so every response closes the activity.
		finish();
	}

}

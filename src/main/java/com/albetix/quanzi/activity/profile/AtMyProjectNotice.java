/*
 * Shows the administrative notice page in the shared web view screen. The call and share buttons
 * are hidden, and the loaded address is recorded in currentUrl.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

/**
 * 我的事项--行政事务通知书
 */
public class AtMyProjectNotice extends AtWebView
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ib_select_call.setVisibility(View.INVISIBLE);
		TextView tv_title = (TextView) findViewById(R.id.tv_actionbar_left);
		tv_title.setText(getString(R.string.my_transact_notice));
		ib_share.setVisibility(View.INVISIBLE);

		String url = "http://m.migrant-portal.example/personal_migrant/noticePage.html";
		loadWebPage(url);
		currentUrl = url;
	}

	@Override
	public void onBackPressed()
	{
		// Back first steps through the web view's own history; it leaves the screen with the slide
		// animation only when there is no earlier page.
		if (webView != null && webView.canGoBack())
			webView.goBack();
		else {
			super.onBackPressed();
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
		}
	}
}

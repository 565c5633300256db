/*
 * Shows the user's assessment page in the shared web view screen. It hides the call button, sets
 * the title, shows the share button, loads a fixed page and records that address in currentUrl.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

/**
 * 我的评估
 */
public class AtMyAssess extends AtWebView
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ib_select_call.setVisibility(View.INVISIBLE);
		TextView tv_title = (TextView) findViewById(R.id.tv_actionbar_left);
		tv_title.setText(getString(R.string.my_pinggu));
		ib_share.setVisibility(View.VISIBLE);

		String url = "http://m.migrant-portal.example/assess/myAssess.html";
		loadWebPage(url);
		currentUrl = url;
	}
}

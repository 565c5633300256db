/*
 * Shows the user's questions and answers in the shared web view screen. The call button is hidden,
 * share is shown, and the loaded address is recorded in currentUrl.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

/**
 * 我的问答
 */
public class AtMyQA extends AtWebView
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ib_select_call.setVisibility(View.INVISIBLE);
		TextView tv_title = (TextView) findViewById(R.id.tv_actionbar_left);
		tv_title.setText(getString(R.string.my_qa));
		ib_share.setVisibility(View.VISIBLE);

		String url = "http://m.migrant-portal.example/personal_qa.html";
		loadWebPage(url);
		currentUrl = url;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		// The activity closes with a slide-in from the left and slide-out to the right.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
}

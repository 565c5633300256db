/*
 * Shows the page of people the user follows in the shared web view screen. The call and share
 * buttons are hidden, and the loaded address is recorded in currentUrl.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

/**
 * 我的关注人群
 */
public class AtMyConcern extends AtWebView
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ib_select_call.setVisibility(View.INVISIBLE);
		TextView tv_title = (TextView) findViewById(R.id.tv_actionbar_left);
		tv_title.setText(getString(R.string.my_care_people));
		ib_share.setVisibility(View.INVISIBLE);
		String url = "http://m.migrant-portal.example/personal_follow.html";
		loadWebPage(url);
		currentUrl = url;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// onResume also runs right after onCreate, so on the first visit the page loads and then
		// reloads; every later return refreshes it.
		webView.reload();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// The activity closes with a slide-in from the left and slide-out to the right.
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
}

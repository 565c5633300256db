/*
 * Shows one item's detail page in the shared web view screen. The address comes from the starting
 * intent, the call and share buttons are hidden, and a 反馈 action is added at the right of the
 * action bar.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

/**
 * 我的事项--查看详情
 */
public class AtMyProjectDetail extends AtWebView
{
	private String projectUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This is null when the intent lacks the extra, and unlike the other web screens,
		// currentUrl is not set here.
		projectUrl = getIntent().getStringExtra("com.albetix.albetix.intent_extra_key");
		ib_select_call.setVisibility(View.INVISIBLE);
		ib_share.setVisibility(View.INVISIBLE);

		titleView = (TextView) findViewById(R.id.tv_actionbar_left);
		TextView tvRight = (TextView) findViewById(R.id.tv_actionbar_right);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("反馈");
		// The feedback listener is given this activity.
		tvRight.setOnClickListener(new MyProjectDetailFeedBackClickListener(this));
		loadWebPage(projectUrl);
	}
}

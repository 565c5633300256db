/*
 * Reuses the inherited web view screen for a promotion detail page. After the parent setup it
 * hides the call button, shows share, tags the page, titles the action bar and loads currentUrl.
 */
package com.albetix.quanzi.activity.promotion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

/**
 * 精选活动：详情
 * 
 */
public class AtPromotionDetail extends AtWebView {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ib_select_call.setVisibility(View.INVISIBLE);
		currentPageTag = "AtPromotionDetail";
		TextView tv_left_actionbar = (TextView) findViewById(R.id.tv_actionbar_left);
		tv_left_actionbar.setText(R.string.home_activity_title);
		ib_share.setVisibility(View.VISIBLE);
		loadWebPage(currentUrl);
	}

}

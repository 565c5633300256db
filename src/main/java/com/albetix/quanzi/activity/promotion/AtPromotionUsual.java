/*
 * Opens the inherited web view as a general activity page: it takes the title view from the action
 * bar, shows share, hides the call button, loads currentUrl and tags the page as AtMain.
 */
package com.albetix.quanzi.activity.promotion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

/**
 * 活动：常用
 * 
 */
public class AtPromotionUsual extends AtWebView {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView = (TextView) findViewById(R.id.tv_actionbar_left);
		ib_share.setVisibility(View.VISIBLE);
		ib_select_call.setVisibility(View.INVISIBLE);
		loadWebPage(currentUrl);
		currentPageTag = "AtMain";
	}

}

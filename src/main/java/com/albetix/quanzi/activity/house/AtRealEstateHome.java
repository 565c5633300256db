/*
 * Opens a fixed real-estate topic page in the shared web view screen with sharing visible, setting
 * currentPageTag to this screen's name before the load.
 */
package com.albetix.quanzi.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtRealEstateHome extends AtWebView {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView=(TextView)findViewById(R.id.tv_actionbar_left);
		ib_share.setVisibility(View.VISIBLE);
		currentPageTag="AtRealEstateHome";
		loadWebPage("http://m.portal.example/topic_eu_country.html");		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closes the screen and plays the slide-to-the-right transition pair that the notice
		// screens also use when leaving.
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
}

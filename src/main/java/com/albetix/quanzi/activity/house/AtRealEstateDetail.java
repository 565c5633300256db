/*
 * Shows a real-estate web page in the shared web view screen with sharing visible, loading
 * whatever currentUrl holds once the parent setup has run.
 */
package com.albetix.quanzi.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtRealEstateDetail extends AtWebView {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView=(TextView)findViewById(R.id.tv_actionbar_left);
		ib_share.setVisibility(View.VISIBLE);
		loadWebPage(currentUrl);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the static reload flag shared by all web view screens, after the parent's back
		// handling has run.
		AtWebView.reloadOnResume=false;
	}
}

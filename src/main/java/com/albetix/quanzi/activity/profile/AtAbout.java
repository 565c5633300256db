/*
 * Shows the about page in the inherited web view screen, records the same address as currentUrl,
 * and takes the action bar's left text view as titleView.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtAbout  extends AtWebView {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadWebPage("http://m.portal.example/about/advantage.html");
		currentUrl = "http://m.portal.example/about/advantage.html";

		titleView = (TextView) findViewById(R.id.tv_actionbar_left);
	 
	}

}

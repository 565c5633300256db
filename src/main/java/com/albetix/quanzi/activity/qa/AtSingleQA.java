/*
 * Reuses the parent web screen for one question page, hiding the share button and loading the
 * parent's currentUrl.
 */
package com.albetix.quanzi.activity.qa;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtSingleQA extends AtWebView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleView = (TextView) findViewById(R.id.tv_actionbar_left);
		ib_share.setVisibility(View.INVISIBLE);

		loadWebPage(currentUrl);

		currentPageTag = "AtHnbQA";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back clears AtQA.reloadOnResume after the parent's back handling runs.
		AtQA.reloadOnResume = false;
	}

}

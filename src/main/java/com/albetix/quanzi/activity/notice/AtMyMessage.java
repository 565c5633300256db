/*
 * Shows the personal chat page in the shared web view with the call and share buttons hidden. It
 * reloads the page on every resume, and on back it closes the screen and drops the web view's
 * cache and history.
 */
package com.albetix.quanzi.activity.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;

public class AtMyMessage extends AtWebView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ib_select_call.setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.tv_actionbar_left)).setText(getString(R.string.personal_chat));
		ib_share.setVisibility(View.INVISIBLE);
		loadWebPage("http://m.portal.example/personal_chat.html");
		currentUrl="http://m.portal.example/personal_chat.html";
	}
	
	@Override
	public void onResume() {
		super.onResume();
		webView.reload();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Passing true removes the disk cache as well as the memory cache.
		webView.clearCache(true);
		webView.clearHistory();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right); 
	}
}

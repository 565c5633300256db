/*
 * Handles the promotion download. On success it stores the JSON under promotion_more2_json, posts
 * message 10 so the activity's handler builds the pager, and makes the tabs visible. On failure it
 * only logs the message.
 */
package com.albetix.quanzi.activity.promotion;

import android.view.View;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

class PromotionDataCallback implements OnPairTextListener {
	final AtPromotionMore activity;

	PromotionDataCallback(AtPromotionMore atPromotionMore) {
		activity = atPromotionMore;
	}

	@Override
	public void onPrimaryText(String json) {
		PrefsHelper.putString(activity.application,
				"promotion_more2_json", json);
		activity.handler.obtainMessage(10).sendToTarget();
		activity.tab_layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSecondaryText(String str) {
		Logger.debug("debug", "AtQA downloadTAG Failed: " + str);
	}
}

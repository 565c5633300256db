/*
 * Sends back-button clicks to AtPromotionMore.onBackPressed, so they get the same finish and slide
 * animation.
 */
package com.albetix.quanzi.activity.promotion;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AtPromotionMore activity;

	BackClickListener(AtPromotionMore atPromotionMore) {
		activity = atPromotionMore;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}

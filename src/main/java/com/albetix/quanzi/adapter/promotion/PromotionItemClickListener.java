/*
 * Handles a tap on a promotion image: it logs and tracks the entry's link URL, then opens the
 * theme screen with that URL as the first of three string extras, the other two empty.
 */
package com.albetix.quanzi.adapter.promotion;

import android.view.View;

import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;

class PromotionItemClickListener implements View.OnClickListener {
	final AdPromotion promotion;
	final int position;

	PromotionItemClickListener(AdPromotion promotion, int position) {
		this.promotion = promotion;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up by the captured position at tap time, so it reads the adapter's
		// list as it is then.
		Logger.debug("debugPromotion", "url: " + promotion.items.get(position).getLinkUrl());
		EventTracker.trackClick("111021", "url", promotion.items.get(position).getLinkUrl());
		UiUtils.startActivityWithStrings(promotion.activity, AtTheme.class,
				new String[] { promotion.items.get(position).getLinkUrl(), "", "" });
	}
}

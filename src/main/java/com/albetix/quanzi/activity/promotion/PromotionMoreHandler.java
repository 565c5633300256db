package com.albetix.quanzi.activity.promotion;

import android.os.Handler;
import android.os.Message;

class PromotionMoreHandler extends Handler {
	final AtPromotionMore activity;

	PromotionMoreHandler(AtPromotionMore atPromotionMore) {
		activity = atPromotionMore;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// Sent once data is available. It builds the pager, then notifies the new adapter. Other
		// codes are ignored.
		case 10:
			activity.setupViewPager();
			activity.pagerAdapter.notifyDataSetChanged();
			break;
		}
	}
}

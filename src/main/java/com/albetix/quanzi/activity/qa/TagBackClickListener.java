/*
 * Routes the action-bar back button to AtTag.onBackPressed, so it exits with the same transition
 * as the system back key.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;

class TagBackClickListener
		implements
			View.OnClickListener {
	final AtTag tag;

	TagBackClickListener(
			AtTag tag) {
		this.tag = tag;
	}

	@Override
	public void onClick(
			View v) {
		tag.onBackPressed();
	}
}

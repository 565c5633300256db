/*
 * Touch hook for AtQAReplyDetail. On every press it records a click event and opens the login
 * screen when the stored boolean under its key is false or missing.
 */
package com.albetix.quanzi.activity.qa;

import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;

class ReplyDetailTouchListener
		implements
			View.OnTouchListener {
	final AtQAReplyDetail detail;

	ReplyDetailTouchListener(
			AtQAReplyDetail detail) {
		this.detail = detail;
	}

	@Override
    public boolean onTouch(
			View v,
			MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			EventTracker.trackClick("123003");
			boolean loginStatus = PrefsHelper.getBoolean(detail.context, "\u0192", false);
			if (!loginStatus)
				UiUtils.startLoginActivity(detail.activity, "AtQAComment");
		}
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}

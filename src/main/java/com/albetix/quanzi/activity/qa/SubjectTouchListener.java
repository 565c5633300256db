/*
 * Touch hook for AtQASubject. On every press it records a click event and opens the login screen
 * when the stored boolean under its key is false or missing.
 */
package com.albetix.quanzi.activity.qa;

import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;

class SubjectTouchListener
		implements
			View.OnTouchListener {
	final AtQASubject subject;

	SubjectTouchListener(
			AtQASubject subject) {
		this.subject = subject;
	}

    @Override
	public boolean onTouch(
			View v,
			MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			EventTracker.trackClick("124002");
			boolean loginStatus = PrefsHelper.getBoolean(subject.context, "\u0192", false);
			if (!loginStatus)
				UiUtils.startLoginActivity(subject.activity, "AtQAComment");
		}
		// Returning false lets the view keep its own touch handling.
		return false;
	}
}

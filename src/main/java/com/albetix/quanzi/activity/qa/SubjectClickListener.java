/*
 * Share button handler for AtQASubject that does nothing until pageLoaded is set. After that it
 * records a click and opens the share dialog for subjectUrl.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;

class SubjectClickListener
		implements
			View.OnClickListener {
	final AtQASubject subject;

	SubjectClickListener(
			AtQASubject subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(
			View v) {
		if (subject.pageLoaded) {
			EventTracker.trackClick("124007");
			String description;
			// The description falls back to the title when shareDesc is null or empty.
			if (subject.shareDesc != null
					&& !subject.shareDesc.isEmpty()) {
				description = subject.shareDesc;
			} else {
				description = subject.shareTitle;
			}
			DialogUtil.showShareDialog(subject.activity, subject.shareTitle,
					description, subject.subjectUrl,
					subject.shareImgUrl);
		}
	}
}

package com.albetix.quanzi.activity.qa;

import android.view.View;

import com.albetix.quanzi.util.DialogUtil;

class ReplyDetailClickListener
		implements
			View.OnClickListener {
	final AtQAReplyDetail detail;

	ReplyDetailClickListener(
			AtQAReplyDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(
			View v) {
		// Sharing is offered only once the page has loaded. The link shared is the page URL.
		if (detail.pageLoaded) {
			String description;
			if (detail.shareDesc != null
					&& !detail.shareDesc.isEmpty()) {
				description = detail.shareDesc;
			} else {
				description = detail.shareTitle;
			}
			DialogUtil.showShareDialog(detail.activity, detail.shareTitle,
					description, detail.qaCommentUrl, detail.shareImgUrl);
		}
	}
}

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
			if (detail.shareDesc != null
					&& !detail.shareDesc.isEmpty()) {
				String description = detail.shareDesc;
			} else {
				String description = detail.shareTitle;
			}
			DialogUtil.showShareDialog(detail.activity, detail.shareTitle,
					detail.shareDesc, detail.qaCommentUrl, detail.shareImgUrl);
		}
	}
}

package com.albetix.quanzi.activity.qa;

class ReplyUrlLoader
		implements
			Runnable {
	final AtQAReplyDetail.JsBridge owner;

	ReplyUrlLoader(
			AtQAReplyDetail.JsBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        // Loads qaCommentUrl as read when the task runs.
        owner.detail.mMyQACommentWebView.loadUrl(owner.detail.qaCommentUrl);
	}
}

/*
 * Runnable that clears the reply-detail WebView's cache, disk files included, and its history for
 * the JsBridge that holds it.
 */
package com.albetix.quanzi.activity.qa;

class ReplyCacheCleaner
		implements
			Runnable {
	final AtQAReplyDetail.JsBridge owner;

	ReplyCacheCleaner(
			AtQAReplyDetail.JsBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        owner.detail.mMyQACommentWebView.clearCache(true);
        owner.detail.mMyQACommentWebView.clearHistory();
	}
}

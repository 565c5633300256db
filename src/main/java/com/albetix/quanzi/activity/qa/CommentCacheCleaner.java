/*
 * Runnable that clears the comment WebView's cache, disk files included, and its back/forward
 * history; these WebView calls belong on the UI thread.
 */
package com.albetix.quanzi.activity.qa;

class CommentCacheCleaner
		implements
			Runnable {
	final AtQAComment.CommentJsBridge owner;

	CommentCacheCleaner(
			AtQAComment.CommentJsBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        owner.comment.qaCommentWebView.clearCache(true);
        owner.comment.qaCommentWebView.clearHistory();
	}
}

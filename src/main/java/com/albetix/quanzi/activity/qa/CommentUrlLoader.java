/*
 * Runnable that loads questionUrl into the comment WebView, reading the field when it runs rather
 * than when it is created.
 */
package com.albetix.quanzi.activity.qa;

class CommentUrlLoader
		implements
			Runnable {
	final AtQAComment.CommentJsBridge owner;

	CommentUrlLoader(
			AtQAComment.CommentJsBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        owner.comment.qaCommentWebView.loadUrl(owner.comment.questionUrl);
	}
}

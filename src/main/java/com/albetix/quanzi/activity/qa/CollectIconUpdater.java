/*
 * Runnable that redraws the owning comment screen's collect icon: favoriteState 1 picks the
 * pressed drawable, and any other value picks the default. It touches a view, so it must run on
 * the UI thread.
 */
package com.albetix.quanzi.activity.qa;

import com.albetix.quanzi.R;

class CollectIconUpdater
		implements
			Runnable {
	final AtQAComment.CommentJsBridge owner;

	CollectIconUpdater(
			AtQAComment.CommentJsBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        owner.comment.ivCollect
				.setImageResource(owner.comment.favoriteState == 1
                        ? R.drawable.btn_collect_pressed
                        : R.drawable.btn_collect_default);
	}
}

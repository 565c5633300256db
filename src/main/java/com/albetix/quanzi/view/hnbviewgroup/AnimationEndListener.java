/*
 * Tracks the refresh layout's show and hide animations. It clears animationFinished when an
 * animation starts and sets it when one ends. At the end it either starts the refresh, by showing
 * the progress view and calling the refresh listener, or hides the header and returns the target
 * to its original offset. Each end then resyncs currentTargetOffsetTop with the header's real top
 * and calls afterAnimationEnd.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	
	final SuperSwipeRefreshLayout refreshLayout;

	AnimationEndListener(SuperSwipeRefreshLayout refreshLayout){
		this.refreshLayout = refreshLayout;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		refreshLayout.animationFinished = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		refreshLayout.animationFinished = true;
		if (refreshLayout.refreshing) {
			if (refreshLayout.shouldNotify) {
				if(refreshLayout.progressViewEnabled){
					ViewCompat.setAlpha(refreshLayout.progressView, 1);
					refreshLayout.progressView.setOnDraw(true);
					new Thread(refreshLayout.progressView).start();
				}
				if (refreshLayout.refreshListener != null) {
					refreshLayout.refreshListener.onRefresh();
				}
			}
		} else {
			refreshLayout.headViewContainer.setVisibility(View.GONE);
			if (refreshLayout.scale) {
				refreshLayout.setAnimationProgress(0);
			} else {
				// Passes the gap back to the resting offset, e.g. originalOffsetTop -40 and
				// currentTargetOffsetTop 60 give -100.
				refreshLayout.setTargetOffsetTopAndBottom(refreshLayout.originalOffsetTop - refreshLayout.currentTargetOffsetTop, true);
			}
		}
		refreshLayout.currentTargetOffsetTop = refreshLayout.headViewContainer.getTop();
		refreshLayout.afterAnimationEnd();
	}
};

/*
 * Slides the header container linearly from the layout's from position to its refreshing top,
 * turning each frame's absolute target into an offset from the current top.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ScrollBackAnimation extends Animation {
	final SuperSwipeRefreshLayout refreshLayout;

	ScrollBackAnimation(SuperSwipeRefreshLayout refreshLayou) {
		this.refreshLayout = refreshLayou;
	}

	public void applyTransformation(float interpolatedTime, Transformation t) {
		// Without a custom start, the target is spinnerFinalOffset minus the size of
		// originalOffsetTop: 64 and -40 give 24, so starting from -40 the halfway frame aims at
		// -8.
		int targetTop = refreshLayout.usingCustomStart ? (int) refreshLayout.spinnerFinalOffset: (int) (refreshLayout.spinnerFinalOffset - Math.abs(refreshLayout.originalOffsetTop));  
		int endTarget = refreshLayout.from + (int) ((targetTop - refreshLayout.from) * interpolatedTime);
		int offset = endTarget - refreshLayout.headViewContainer.getTop();
		refreshLayout.setTargetOffsetTopAndBottom(offset, false);
	}

	public void setAnimationListener(AnimationListener listener) {
		super.setAnimationListener(listener);
	}
};

/*
 * Shrinks the layout's animation progress linearly from startingScale to 0 while moving the target
 * back toward its start in the same frame; e.g. startingScale 0.8 at time 0.25 gives 0.6.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ShrinkAnimation extends Animation {
	final SuperSwipeRefreshLayout refreshLayout;

	ShrinkAnimation(SuperSwipeRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}

	public void applyTransformation(float interpolatedTime, Transformation t) {
		float targetScale = refreshLayout.startingScale + (-refreshLayout.startingScale * interpolatedTime);
		refreshLayout.setAnimationProgress(targetScale);
		refreshLayout.moveToStart(interpolatedTime);
	}
};

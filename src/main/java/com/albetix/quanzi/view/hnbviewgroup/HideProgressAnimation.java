/*
 * Drives the layout's animation progress backward, from 1 at the start to 0 at the end, the
 * reverse of ProgressAnimation.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class HideProgressAnimation extends Animation {
	final SuperSwipeRefreshLayout refreshLayout;
	HideProgressAnimation(SuperSwipeRefreshLayout refreshLayout){
		this.refreshLayout = refreshLayout;
	}
	
	public void applyTransformation(float interpolatedTime, Transformation t) {
		refreshLayout.setAnimationProgress(1 - interpolatedTime);
	}
}

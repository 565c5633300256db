/*
 * Drives the layout's animation progress forward, passing the interpolated time straight through
 * so progress runs from 0 to 1.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ProgressAnimation extends Animation {
	final SuperSwipeRefreshLayout refreshLayout;
	ProgressAnimation(SuperSwipeRefreshLayout layout){
		this.refreshLayout = layout;
	}
	
	public void applyTransformation(float interpolatedTime, Transformation t) {
		refreshLayout.setAnimationProgress(interpolatedTime);
	}
};

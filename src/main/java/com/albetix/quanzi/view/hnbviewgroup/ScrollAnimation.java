/*
 * Each frame hands the interpolated time to the layout's moveToStart, so the target moves toward
 * its start position as the animation runs.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 按动画进度移回起始位置
 */
class ScrollAnimation extends Animation {

	final SuperSwipeRefreshLayout refreshLayout;
	
	ScrollAnimation(SuperSwipeRefreshLayout refreshLayout){
		this.refreshLayout = refreshLayout;
	}
	
	public void applyTransformation(float interpolatedTime, Transformation t) {
		refreshLayout.moveToStart(interpolatedTime);
	}
};

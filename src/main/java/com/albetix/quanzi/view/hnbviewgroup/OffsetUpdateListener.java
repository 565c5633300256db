/*
 * Forwards each frame of a ValueAnimator to the layout by storing the value in animatedOffset and
 * calling applyAnimatedOffset; the cast requires an animator producing Integer values.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.animation.ValueAnimator;

/**
视图偏移量更新的回调函数
 */
class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SuperSwipeRefreshLayout refreshLayout;

	OffsetUpdateListener(SuperSwipeRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		refreshLayout.animatedOffset = (Integer) animation.getAnimatedValue();
		refreshLayout.applyAnimatedOffset();
	}

};

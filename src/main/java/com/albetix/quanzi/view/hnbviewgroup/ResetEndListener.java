/*
 * When the reset animation ends and the layout is not in scale mode, starts its scale-down
 * animation with no listener; in scale mode the end does nothing.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.view.animation.Animation;

/**
 * 重置动画结束的回调函数
 * 
 */
class ResetEndListener implements Animation.AnimationListener {
	
	final SuperSwipeRefreshLayout refreshLayout;

	ResetEndListener(SuperSwipeRefreshLayout refreshLayout){
		this.refreshLayout = refreshLayout;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!refreshLayout.scale) {
			refreshLayout.startScaleDownAnimation(null);
		}
	}
	
};

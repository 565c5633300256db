/*
 * Replaces one child slot of a parent ViewGroup with another view and can put the original back.
 * The constructor records the parent, the slot index and the original layout params, and swapTo
 * reuses them for each replacement.
 */
package com.albetix.quanzi.viewswap;

import android.view.View;
import android.view.ViewGroup;

/**
 * 此类 是实现 切换 空布局  ，列表 ， 错误页面等功能的基础。
 */
public class SwappableView implements ViewSwapper {

	public View currentView;
	public View originalView;
	public int originalIndex;
	public ViewGroup parent;
	public ViewGroup.LayoutParams layoutParams;

	public SwappableView( View view ) {
		originalView = view;
		layoutParams = view.getLayoutParams();

		if( view.getParent() != null ) {
			parent = ( ViewGroup ) view.getParent();

		} else {
			parent = ( ViewGroup ) view.getRootView();
		}

		// If the view is not among the parent's children, originalIndex stays 0.
		for( int i = 0, N = parent.getChildCount(); i < N; i++ ) {

			final View child = parent.getChildAt( i );

			if( view == child ) {
				originalIndex = i;
				break;
			}
		}
		currentView = originalView;
	}

	/**
	 * 还原成初始的布局
	 */
	@Override
	public void restore() {
		swapTo( originalView );
	}

	/**
	 * 用某个view 替换布局里面的view
	 *
	 * @param view
	 */
	@Override
	public void swapTo( View view ) {
		if( view != null ) {
			currentView = view;
			// Swapping to the view that is already in the slot does nothing.
			if( parent.getChildAt( originalIndex ) != view ) {

				// A view can have only one parent, so it is detached from its current one before
				// addView.
				final ViewGroup viewParent = ( ViewGroup ) view.getParent();

				if( viewParent != null ) {
					viewParent.removeView( view );
				}
				parent.removeViewAt( originalIndex );
				parent.addView( view, originalIndex, layoutParams );
			}
		}
	}

}

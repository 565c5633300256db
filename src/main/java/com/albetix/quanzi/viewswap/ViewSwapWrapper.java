/*
 * Puts the wrapped view inside a new FrameLayout at the view's old position with its old layout
 * params, then adds a blank placeholder above it, both sized MATCH_PARENT. A SwappableView on that
 * placeholder does the swapping, so any view swapped in covers the content, and restore brings the
 * blank placeholder back.
 */
package com.albetix.quanzi.viewswap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 通过此类来代理 使用 {@link SwappableView}
 */
public class ViewSwapWrapper implements ViewSwapper {

	public ViewSwapper swapper;
	public View wrappedView;

	/**
	 * 创建一个可以切换的内容view ；
	 * @param wrappedView
	 */
	public ViewSwapWrapper( View wrappedView) {

		this.wrappedView = wrappedView;

		if( wrappedView != null ) {
			ViewGroup parent;

			if( wrappedView.getParent() != null ) {
				parent = ( ViewGroup ) wrappedView.getParent();

			} else {
				// A detached view is looked up under the root's android.R.id.content; if it is not
				// a child there, index stays -1 and the frame is never attached.
				parent = ( ViewGroup ) wrappedView.getRootView().findViewById( android.R.id.content );
			}

			int index = -1;
			for( int i = 0, N = parent == null ? 0 : parent.getChildCount(); i < N; i++ ) {
				final View child = parent.getChildAt( i );

				if( wrappedView == child ) {
					index = i;
					break;
				}
			}

			final ViewGroup.LayoutParams lp = wrappedView.getLayoutParams();
			final FrameLayout wrapped = new FrameLayout( wrappedView.getContext() );

			if( index >= 0 ) {
				parent.removeViewAt( index );
				parent.addView( wrapped, index, lp );
			}

			ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT );

			View swappable = new View( wrappedView.getContext() );
			// Children are drawn in the order they are added, so the placeholder at index 1 sits
			// over the content.
			wrapped.addView( wrappedView, matchParent );
			wrapped.addView( swappable, matchParent );

			swapper = new SwappableView( swappable );
		}
	}

	@Override public void swapTo( View view ) {
		swapper.swapTo( view );
	}

	@Override public void restore() {
		swapper.restore();
	}
}

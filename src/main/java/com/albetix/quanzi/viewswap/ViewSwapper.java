/*
 * Contract shared by SwappableView and ViewSwapWrapper: show a given view in place, or restore the
 * original.
 */
package com.albetix.quanzi.viewswap;

import android.view.View;

public interface ViewSwapper {

	void swapTo( View view );

	void restore();
}

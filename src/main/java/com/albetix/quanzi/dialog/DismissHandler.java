/*
 * Dismiss listener installed by ConsultPopUpWindow; each time the popup closes, it passes the
 * popup's activity to UiUtils.restoreWindow.
 */
package com.albetix.quanzi.dialog;

import android.widget.PopupWindow;

import com.albetix.quanzi.util.UiUtils;

/*package*/  class DismissHandler implements PopupWindow.OnDismissListener {
	final ConsultPopUpWindow window;

	DismissHandler( ConsultPopUpWindow popUpWindow ) {
		window = popUpWindow;
	}

	/**
	 * 复原窗口
	 */
	@Override
	public void onDismiss() {
		UiUtils.restoreWindow( window.activity );
	}
}

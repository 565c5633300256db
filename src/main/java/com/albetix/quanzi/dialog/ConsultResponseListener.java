/*
 * Volley success callback for the call-back request. An Integer response records a click, shows a
 * custom toast and dismisses the popup unless its activity is finishing. A String response is
 * shown as a toast, and null or any other type is ignored.
 */
package com.albetix.quanzi.dialog;

import com.android.volley.Response;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.ToastUtils;

class ConsultResponseListener implements Response.Listener {
	final ConsultPopUpWindow window;

	ConsultResponseListener( ConsultPopUpWindow popUpWindow ) {
		window = popUpWindow;
	}

	@Override public void onResponse( Object response ) {
		if( response != null ) {
			//提交成功
			if( response instanceof Integer ) {
				//埋点
				EventTracker.trackClick( "131003" );
				ToastUtils.showCustomToast( "", "" ,"" );
				if( !window.activity.isFinishing() ) {
					window.dismiss();
				}
			} else if( response instanceof String ) {
				//err code
				ToastUtils.show( window.activity.getApplication(), ( String ) response );
			}
		}
	}
}

/*
 * Volley error callback for the call-back request that ConsultPopUpWindow sends; any error shows a
 * retry toast through the popup activity's application.
 */
package com.albetix.quanzi.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.R;
import com.albetix.quanzi.util.ToastUtils;

/*package*/  class ConsultErrorListener implements Response.ErrorListener {
	final ConsultPopUpWindow window;

	ConsultErrorListener( ConsultPopUpWindow popUpWindow ) {
		window = popUpWindow;
	}

	@Override public void onErrorResponse( VolleyError error ) {
		ToastUtils.showResource( window.activity.getApplication(), R.string.net_error_retry );
	}
}

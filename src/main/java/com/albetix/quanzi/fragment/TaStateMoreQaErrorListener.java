/*
 * Volley error handler that only logs the failure message with a reqTaQa prefix. The held fragment
 * is not touched, so no list or footer state changes.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class TaStateMoreQaErrorListener implements Response.ErrorListener {
  final FragTaState state;

  TaStateMoreQaErrorListener(FragTaState state) {
    this.state = state;
  }

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("NetReqError", "reqTaQa:" + error.getMessage());
	}
}

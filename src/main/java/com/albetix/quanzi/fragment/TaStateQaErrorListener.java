/*
 * Volley error handler that only logs the failure message under the NetReqError tag. The held
 * fragment is left unchanged.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class TaStateQaErrorListener implements Response.ErrorListener {
  final FragTaState state;

  TaStateQaErrorListener(FragTaState state) {
    this.state = state;
  }

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("NetReqError","reqTaTribe:"+ error.getMessage());
	}
}

/*
 * Volley error handler that only logs the failure message with a reqTaTribe prefix. The held
 * fragment is left unchanged.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class TaStateTribeErrorListener implements Response.ErrorListener {
  final FragTaState state;

  TaStateTribeErrorListener(FragTaState state) {
    this.state = state;
  }

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("NetReqError", "reqTaTribe:" + error.getMessage());
	}
}

/*
 * Volley error handler that only logs the failure message with a reqTaTribe prefix. No list,
 * footer or adapter state in the held fragment changes.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class TaStateMoreTribeErrorListener implements Response.ErrorListener {
  final FragTaState state;

  TaStateMoreTribeErrorListener(FragTaState state) {
    this.state = state;
  }

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("NetReqError", "reqTaTribe:" + error.getMessage());
	}
}

/*
 * Receives failed expert-list requests; nothing is done, so the adapter keeps its current items
 * and no load callback fires.
 */
package com.albetix.quanzi.adapter.qa;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExpertErrorListener implements Response.ErrorListener {

	final ExpertAdapter adapter;

	ExpertErrorListener(ExpertAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}

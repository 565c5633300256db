/*
 * Volley error callback for AtSpecialistLists. It logs the error message, which may be null, and
 * switches the screen to its error state.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class SpecialistErrorListener
		implements
			Response.ErrorListener {
	final AtSpecialistLists lists;

	SpecialistErrorListener(
			AtSpecialistLists lists) {
		this.lists = lists;
	}

	@Override
	public void onErrorResponse(
			VolleyError error) {
		Logger.debug("AtSpecialistLists", "error:" + error.getMessage());
		lists.mSwitchViewHelper.showError();
	}
}

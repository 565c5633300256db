/*
 * Handles a Q&A response by appending its page to qaList and refreshing the adapter when it
 * exists. canLoadQa is set only after a non-null response with data, so any other response leaves
 * it unchanged.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.ObjTaQa;

class TaStateQaListener implements Response.Listener {
  final FragTaState state;

  TaStateQaListener(FragTaState state) {
    this.state = state;
  }

	@Override
	public void onResponse(Object object) {
		handleQaData((ObjTaQa) object);
	}

	public void handleQaData(ObjTaQa objTaQa) {
		if (objTaQa != null && objTaQa.data != null) {
			state.qaList.addAll(objTaQa.data.list);
			if (state.qaAdapter != null) {
				state.qaAdapter.notifyDataSetChanged();
			}
			state.canLoadQa = true;
		}
	}
}

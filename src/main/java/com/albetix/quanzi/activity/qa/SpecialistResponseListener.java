/*
 * Volley success callback for AtSpecialistLists. The untyped response is cast to ObjSpecialist. A
 * non-null result stores its specialist list on the activity before showing content and calling
 * setupRecyclerView, while a null result shows the error state.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.ObjSpecialist;

class SpecialistResponseListener
		implements
			Response.Listener {
	final AtSpecialistLists lists;

	SpecialistResponseListener(
			AtSpecialistLists lists) {
		this.lists = lists;
	}

	@Override
	public void onResponse(
			Object paramObject) {
		handleSpecialistResponse((ObjSpecialist) paramObject);
	}

    public void handleSpecialistResponse(ObjSpecialist obj) {
        if (obj != null) {
            lists.specialists = obj.data.specialistsList;
            lists.mSwitchViewHelper.showContent();
            lists.setupRecyclerView();
        } else {
            lists.mSwitchViewHelper.showError();
        }
    }
}

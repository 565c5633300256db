/*
 * Handles a tribe list response by appending its page to tribeList, refreshing the adapter when it
 * exists and then setting canLoadTribe. A null response or missing data leaves all three
 * untouched.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.ObjTaTribe;

class TaStateTribeListener implements Response.Listener {
  final FragTaState state;

  TaStateTribeListener(FragTaState state) {
    this.state = state;
  }

    @Override
    public void onResponse(Object object) {
        handleTribeList((ObjTaTribe) object);
    }

    public void handleTribeList(ObjTaTribe objTaTribe) {

        if (objTaTribe != null && objTaTribe.data != null) {
            state.tribeList.addAll(objTaTribe.data.list);
            if (state.tribeAdapter != null) {
                state.tribeAdapter.notifyDataSetChanged();
            }
            state.canLoadTribe = true;
        }
    }
}

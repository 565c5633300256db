/*
 * Handles a further page of the tribe list. It records the server total, then either turns the
 * adapter footer into the end-of-list text or appends the page and refreshes the adapter. It
 * shares tribeList, tribeTotal and tribeAdapter with the fragment.
 */
package com.albetix.quanzi.fragment;

import android.widget.TextView;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.ObjTaTribe;

class TaStateMoreTribeListener implements Response.Listener {
  final FragTaState state;

  TaStateMoreTribeListener(FragTaState state) {
    this.state = state;
  }

    @Override
    public void onResponse(Object object) {
        handleTribeData((ObjTaTribe) object);
    }

    public void handleTribeData(ObjTaTribe objTaTribe) {
        if (objTaTribe != null && objTaTribe.data != null) {
            state.tribeTotal = objTaTribe.data.totle;

            // An empty page ends paging: the footer row, always there, turns into the end-of-list text, and
            // the list is left unchanged.
            if (objTaTribe.data.list.size() == 0) {
                TextView footer = new TextView(state.getActivity());
                footer.setText("没有更多内容");
                state.tribeAdapter.setFooterView(footer, true);
                // The footer is the last adapter position. Example: with 5 items plus the footer,
                // getItemCount() is 6, so position 5 is redrawn.
                state.tribeAdapter.notifyItemChanged(state.tribeAdapter.getItemCount() - 1);
            } else {
                state.tribeList.addAll(objTaTribe.data.list);
                if (state.tribeAdapter != null) {
                	state.tribeAdapter.notifyDataSetChanged();
                }

			}
		}
	}
}

package com.albetix.quanzi.fragment;

import android.widget.TextView;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.ObjTaQa;

class TaStateMoreQaListener implements Response.Listener {
  final FragTaState state;

  TaStateMoreQaListener(FragTaState state) {
    this.state = state;
  }

	@Override
	public void onResponse(Object object) {
		handleQaPage((ObjTaQa) object);
	}

	public void handleQaPage(ObjTaQa objTaQa) {
		if (objTaQa != null && objTaQa.data != null) {
			state.qaTotal = objTaQa.data.totle;
			// An empty page turns the footer row into the end-of-list text; a page with items is appended and the
			// adapter is notified.
			if (objTaQa.data.list.size() == 0) {
				TextView footer = new TextView(state.getActivity());
				footer.setText("没有更多内容");
				state.qaAdapter.setFooterView(footer, true);
				state.qaAdapter.notifyItemChanged(state.qaAdapter.getItemCount() - 1);
			} else {
				state.qaList.addAll(objTaQa.data.list);
				if (state.qaAdapter != null) {
					state.qaAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}

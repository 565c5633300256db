/*
 * Removes one history entry when its delete button is tapped, using the holder's current adapter
 * position. When that removal empties the list, it calls the adapter's listener with a null item
 * and code 6 instead of notifying a removal.
 */
package com.albetix.quanzi.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{
	final HistoryAdapter adapter;
	final HistoryAdapter.HistoryViewHolder holder;

	DeleteClickListener(HistoryAdapter adapter, HistoryAdapter.HistoryViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.history.size() > 0) {
			adapter.history.remove(holder.getAdapterPosition());
			if (adapter.history.size() == 0) {
				if (adapter.listener != null) {
					adapter.listener.onItemClick(null, 6);
				}
			} else {
				adapter.notifyItemRemoved(holder.getAdapterPosition());
			}
		}
	}
}

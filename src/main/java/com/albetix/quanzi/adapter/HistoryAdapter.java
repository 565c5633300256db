/*
 * Lists search history strings in a RecyclerView in one of two modes. In mode 0 the list gets one
 * extra trailing row from a separate clear-history layout, and each record row's delete button is
 * wired to DeleteClickListener. In mode 1 there is no extra row and the delete button is hidden.
 * Row taps go to the shared OnItemClickListener with a numeric code that tells the caller which
 * kind of row was hit.
 */
package com.albetix.quanzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.stat.EventTracker;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

	private final Context context;
	/**
	 * Mode 0 adds the trailing clear row and delete wiring, and mode 1 shows the history only with
	 * hidden delete buttons.
	 */
	final private int mode;
	final List<String> history;
	final OnItemClickListener listener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createHistoryViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		bindHistoryViewHolder((HistoryViewHolder) holder, position);
	}

	public HistoryAdapter(Context context, int mode, List<String> history,
			OnItemClickListener listener) {
		super();
		this.context = context;
		this.history = history;
		this.listener = listener;
		this.mode = mode;
	}

	public HistoryViewHolder createHistoryViewHolder(
			ViewGroup parent, int viewType) {
		View view = null;
		// viewType comes from getItemViewType: 0 for a record row, 1 for the clear row.
		switch (viewType) {
		case 0:
			view = View.inflate(context, R.layout.item_history, null);
			break;
		case 1:
			view = View.inflate(context, R.layout.item_clean_history, null);
			break;
		default:
			break;
		}
		return new HistoryViewHolder(view, listener);
	}

	public void bindHistoryViewHolder(HistoryViewHolder viewHolder,
			final int position) {
		if (mode == 0) {
			// Example: with 3 entries in mode 0 there are 4 rows, and position 3 is the clear row,
			// which gets the fixed clear label but no delete listener.
			if (position == history.size()) {
				viewHolder.showRecord("清空搜索历史");
			} else {
				viewHolder.showRecord(history.get(position));
				viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, viewHolder));
			}
		} else {
			viewHolder.showRecord(history.get(position));
		}
	}

	@Override
	public int getItemCount() {
		// A null history gives zero rows in either mode.
		if (history != null) {
			return mode == 0 ? (history.size() + 1) : history.size();
		} else {
			return 0;
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// In mode 0 the row after the history, the only row when it is empty, is the clear row.
		if (this.mode != 1
				&& position == history.size()) {
			return 1;
		}
		return 0;
	}

	class HistoryViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener {
		private TextView recordText;
		private ImageButton deleteButton;
		private LinearLayout rootLayout;
		private RelativeLayout rootLayout2;
		private final OnItemClickListener listener;

		public HistoryViewHolder(View view,
				OnItemClickListener listener) {
			super(view);
			bindViews(view);
			this.listener = listener;
			view.setOnClickListener(this);
		}

		private void bindViews(View view) {
			deleteButton = (ImageButton) view.findViewById(R.id.iv_his_del);
			rootLayout = (LinearLayout) view.findViewById(R.id.ll_his_root);
			rootLayout2 = (RelativeLayout) view.findViewById(R.id.rl_his_root2);
			recordText = (TextView) view.findViewById(R.id.tv_his_record);
		}

		private void showRecord(String keyword) {
			if (keyword != null) {
				// Guarded because findViewById yields null when the inflated layout has no view
				// with that id.
				if (mode == 1 && deleteButton != null) {
					deleteButton.setVisibility(View.INVISIBLE);
				}
				recordText.setText(keyword);
			}
		}
		
		@Override
		public void onClick(View v) {
			if (listener != null) {
				// v is the row's root view, so the case taken depends on which root id the
				// inflated layout carries. ll_his_root logs a mode-specific event and reports the
				// record at the current position with code 2, and rl_his_root2 reports an empty
				// string with code 3.
				switch (v.getId()) {
				case R.id.ll_his_root:
					if (mode == 0) {
						EventTracker.trackClick("118001");
					} else {
						EventTracker.trackClick("118003");
					}
					listener.onItemClick(history.get(getAdapterPosition()), 2);
					break;
				case R.id.rl_his_root2:
					listener.onItemClick("", 3);
					break;
				default:
					break;
				}
			}
		}
		

	}

}

/*
 * Applies a successful expert response. A List result replaces the adapter's items, the adapter is
 * told to redraw, and then the optional callback receives null.
 */
package com.albetix.quanzi.adapter.qa;

import com.android.volley.Response;
import com.albetix.quanzi.callback.OnTextResultListener;
import com.albetix.quanzi.util.Logger;

import java.util.List;

class ExpertResponseListener implements Response.Listener {

	final ExpertAdapter adapter;
	final OnTextResultListener callback;

	ExpertResponseListener(ExpertAdapter adapter, OnTextResultListener back) {
		this.adapter = adapter;
		callback = back;
	}

	@Override
	public void onResponse(Object response) {
		// A null or non-List response is dropped, which leaves the old items in place and skips
		// the callback.
		if (response != null && response instanceof List) {
			// Clearing first makes each response replace the list instead of appending to it.
			adapter.items.clear();
			adapter.items.addAll((List) response);
			if (!adapter.items.isEmpty())
				Logger.debug("AdExpert", "size:" + adapter.items.get(0).toString());
			adapter.notifyDataSetChanged();
			// The callback runs after notifyDataSetChanged, so any listener that attaches the
			// adapter finds it already holding the new items.
			if (callback != null) callback.onResult(null);
		}
	}
}

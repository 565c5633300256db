/*
 * Attaches the expert adapter to the holder's hsv_qa_expert view when a load reports success, so
 * the view receives the adapter only after data has arrived.
 */
package com.albetix.quanzi.adapter.qa;

import com.albetix.quanzi.callback.OnTextResultListener;

class ExpertRefreshCallbackImpl implements OnTextResultListener {

	final AdQa.Item2VH holder;
	final ExpertAdapter adapter;

	ExpertRefreshCallbackImpl(AdQa.Item2VH holder, ExpertAdapter expertAdapter) {
		this.holder = holder;
		this.adapter = expertAdapter;
	}

	@Override
	public void onResult(String result) {
		holder.hsv_qa_expert.setAdapter(adapter);
	}
}

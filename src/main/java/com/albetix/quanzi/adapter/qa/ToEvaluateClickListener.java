/*
 * Forwards clicks to holder.toEvaluate. The DebouncingOnClickListener base drops clicks that come
 * shortly after one it has handled, so quick double taps trigger the action once.
 */
package com.albetix.quanzi.adapter.qa;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToEvaluateClickListener extends DebouncingOnClickListener {

	final AdQa$Item3VH$$ViewBinder binder;
	final AdQa.Item3VH holder;

	ToEvaluateClickListener(AdQa$Item3VH$$ViewBinder item3VHViewBinder, AdQa.Item3VH holder) {
		binder = item3VHViewBinder;
		this.holder = holder;
	}

	@Override
	public void doClick(View v) {
		holder.toEvaluate(v);
	}
}

/*
 * Forwards debounced clicks to holder.toEvaluate, the same target that ToEvaluateClickListener
 * uses, so every view it is set on triggers that same action.
 */
package com.albetix.quanzi.adapter.qa;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToEvaluateSecondClickListener extends DebouncingOnClickListener {

	final AdQa$Item3VH$$ViewBinder binder;
	final AdQa.Item3VH holder;

	ToEvaluateSecondClickListener(AdQa$Item3VH$$ViewBinder item3VHViewBinder, AdQa.Item3VH holder) {
		binder = item3VHViewBinder;
		this.holder = holder;
	}

	@Override
	public void doClick(View v) {
		holder.toEvaluate(v);
	}
}

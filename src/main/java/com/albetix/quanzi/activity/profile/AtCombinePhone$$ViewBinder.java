/*
 * Connects an AtCombinePhone screen to its views: bind finds each required view by id, casts it
 * into the matching field and loads the retry-countdown text from resources, while unbind sets the
 * view fields back to null.
 */
package com.albetix.quanzi.activity.profile;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtCombinePhone$$ViewBinder<T extends AtCombinePhone> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T view, Object source) {
		view.btnSendPinNumber = finder.castView((View)finder.findRequiredView(source,
				R.id.btn_send_sms, "field 'btnSendPinNumber'"),R.id.btn_send_sms,
				"field 'btnSendPinNumber'");
		view.etPhoneNo = finder.castView((View)finder.findRequiredView(source,
						R.id.et_input_phone_number, "field 'etPhoneNo'"),
						R.id.et_input_phone_number, "field 'etPhoneNo'");
		view.etPinNo = finder.castView((View)finder.findRequiredView(source,
						R.id.et_input_pin_number, "field 'etPinNo'"),
						R.id.et_input_pin_number, "field 'etPinNo'");
		view.spinner = finder.castView((View)finder.findRequiredView(source,
				R.id.spinner, "field 'spinner'"), R.id.spinner,
				"field 'spinner'");

		// The string is read through the context the finder gets from source, so it comes from the
		// resources of the screen being bound.
		Resources res = finder.getContext(source).getResources();
		view.resentSuffix = res.getString(R.string.retry_after_n_seconds);
	}

	@Override
	public void unbind(T view) {
		view.btnSendPinNumber = null;
		view.etPhoneNo = null;
		view.etPinNo = null;
		view.spinner = null;
	}

}

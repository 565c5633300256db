/*
 * Connects an AtLogin screen to its account and password inputs by id, casting each into its
 * field; unbind sets both fields back to null.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtLogin$$ViewBinder<T extends AtLogin> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T view, Object source) {
		view.etNameOrEmail = finder.castView((View)finder.findRequiredView(source,
				R.id.et_email_username, "field 'etNameOrEmail'"), R.id.et_email_username,
				"field 'etNameOrEmail'");
		view.etPSW = finder.castView((View)finder.findRequiredView(source,R.id.et_psd, "field 'etPSW'"),
				R.id.et_psd, "field 'etPSW'");
	}

	@Override
	public void unbind(T view) {
		view.etNameOrEmail = null;
		view.etPSW = null;
	}

}

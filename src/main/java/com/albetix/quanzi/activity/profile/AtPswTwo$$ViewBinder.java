/*
 * Binds AtPswTwo's code input, whose field is named etPhoneNo, by id; unbind sets it back to null.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import com.albetix.quanzi.R;

public class AtPswTwo$$ViewBinder<T extends com.albetix.quanzi.activity.profile.AtPswTwo> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_phone_number, "field 'etPhoneNo'");
    target.etPhoneNo = finder.castView(view, R.id.et_input_phone_number, "field 'etPhoneNo'");
  }

  @Override public void unbind(T target) {
    target.etPhoneNo = null;
  }
}

/*
 * Binds AtPswOne's phone input and next-step button by id, and loads the countdown suffix string
 * from resources when bind runs. This value replaces the field's "" initializer. unbind clears
 * only the two views and leaves the string in place.
 */
package com.albetix.quanzi.activity.profile;

import android.content.res.Resources;
import android.view.View;

import com.albetix.quanzi.R;

public class AtPswOne$$ViewBinder<T extends com.albetix.quanzi.activity.profile.AtPswOne> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_phone_number, "field 'etPhoneNo'");
    target.etPhoneNo = finder.castView(view, R.id.et_input_phone_number, "field 'etPhoneNo'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'btnSendPinNumber'");
    target.btnSendPinNumber = finder.castView(view, R.id.next_step, "field 'btnSendPinNumber'");
    Resources res = finder.getContext(source).getResources();
    target.resentSuffix = res.getString(R.string.retry_after_n_seconds);
  }

  @Override public void unbind(T target) {
    target.etPhoneNo = null;
    target.btnSendPinNumber = null;
  }
}

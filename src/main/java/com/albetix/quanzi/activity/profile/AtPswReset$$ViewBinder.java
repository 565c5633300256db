/*
 * Binds AtPswReset's three password inputs (old, new and confirmation) by id. Each field is looked
 * up with findRequiredView and then cast to the field's type, so a layout without one of these ids
 * fails at bind time.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import com.albetix.quanzi.R;

public class AtPswReset$$ViewBinder<T extends com.albetix.quanzi.activity.profile.AtPswReset> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_psw_old, "field 'etOldPsw'");
    target.etOldPsw = finder.castView(view, R.id.et_input_psw_old, "field 'etOldPsw'");
    view = finder.findRequiredView(source, R.id.et_input_psw_first, "field 'etNewPsw'");
    target.etNewPsw = finder.castView(view, R.id.et_input_psw_first, "field 'etNewPsw'");
    view = finder.findRequiredView(source, R.id.et_input_psw_second, "field 'etNewPswConfirm'");
    target.etNewPswConfirm = finder.castView(view, R.id.et_input_psw_second, "field 'etNewPswConfirm'");
  }

  /**
   * Clears all three references so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.etOldPsw = null;
    target.etNewPsw = null;
    target.etNewPswConfirm = null;
  }
}

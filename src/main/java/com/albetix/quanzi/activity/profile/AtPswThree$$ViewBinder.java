/*
 * Binds AtPswThree's two new-password inputs by id with findRequiredView and casts each view to
 * its field type. unbind sets both fields back to null.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import com.albetix.quanzi.R;

public class AtPswThree$$ViewBinder<T extends com.albetix.quanzi.activity.profile.AtPswThree> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_psw_one, "field 'etPswOne'");
    target.etPswOne = finder.castView(view, R.id.et_input_psw_one, "field 'etPswOne'");
    view = finder.findRequiredView(source, R.id.et_input_psw_two, "field 'etPswTwo'");
    target.etPswTwo = finder.castView(view, R.id.et_input_psw_two, "field 'etPswTwo'");
  }

  @Override public void unbind(T target) {
    target.etPswOne = null;
    target.etPswTwo = null;
  }
}

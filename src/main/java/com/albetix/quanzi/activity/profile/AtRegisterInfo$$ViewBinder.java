/*
 * Binds AtRegisterInfo's country spinner, status spinner and user-name field by id. A lookup fails
 * with the quoted field name in its message if a view is missing. unbind sets all three fields
 * back to null so the activity stops referencing the views.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

/**
 * 补充信息
 */
public class AtRegisterInfo$$ViewBinder<T extends AtRegisterInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.spinnerCountry = finder.castView((View) finder.findRequiredView(source, R.id.spinner_country, "field 'spinnerCountry'"), R.id.spinner_country, "field 'spinnerCountry'");
    target.spinnerStatus = finder.castView((View) finder.findRequiredView(source, R.id.spinner_status, "field 'spinnerStatus'"), R.id.spinner_status, "field 'spinnerStatus'");
    target.editText = finder.castView((View) finder.findRequiredView(source, R.id.register_info_user_name_et, "field 'editText'"), R.id.register_info_user_name_et, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.spinnerCountry = null;
    target.spinnerStatus = null;
    target.editText = null;
  }
}

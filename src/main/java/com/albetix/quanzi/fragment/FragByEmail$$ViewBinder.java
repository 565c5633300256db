/*
 * Wires a FragByEmail to its inflated layout. bind looks up five required views by resource ID,
 * casts each to its field's type and stores it, then loads the retry string from the source's
 * resources. A missing view or a wrong type makes the finder fail with a message naming the field.
 * unbind clears only the five view fields, so resentSuffix keeps its last value.
 */
package com.albetix.quanzi.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class FragByEmail$$ViewBinder<T extends com.albetix.quanzi.fragment.FragByEmail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendPinNumber'");
    target.btnSendPinNumber = finder.castView(view, R.id.btn_send_sms, "field 'btnSendPinNumber'");
    // The email input (et_input_email) goes into the field named etPhoneNo, and FragByEmail reads
    // the address from that field.
    view = finder.findRequiredView(source, R.id.et_input_email, "field 'etPhoneNo'");
    target.etPhoneNo = finder.castView(view, R.id.et_input_email, "field 'etPhoneNo'");
    view = finder.findRequiredView(source, R.id.et_input_pin_number, "field 'etPinNo'");
    target.etPinNo = finder.castView(view, R.id.et_input_pin_number, "field 'etPinNo'");
    view = finder.findRequiredView(source, R.id.et_input_psw_number, "field 'etPSW'");
    target.etPSW = finder.castView(view, R.id.et_input_psw_number, "field 'etPSW'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    target.resentSuffix = finder.getContext(source).getResources().getString(R.string.retry_after_n_seconds);
  }

  @Override public void unbind(T target) {
    target.btnSendPinNumber = null;
    target.etPhoneNo = null;
    target.etPinNo = null;
    target.etPSW = null;
    target.btn_register = null;
  }
}

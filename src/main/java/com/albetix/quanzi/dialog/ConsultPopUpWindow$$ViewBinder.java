/*
 * ButterKnife ViewBinder for ConsultPopUpWindow: bind looks up each of the five views by id in the
 * given source and assigns it to the matching package-visible field, and unbind clears those
 * fields again. ConsultPopUpWindow calls ButterKnife.bind before it touches any of these fields.
 */
package com.albetix.quanzi.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class ConsultPopUpWindow$$ViewBinder<T extends com.albetix.quanzi.dialog.ConsultPopUpWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.tv_online_consult, "field 'tv_online_consult'");
    target.tv_online_consult = finder.castView(view, R.id.tv_online_consult, "field 'tv_online_consult'");
    view = finder.findRequiredView(source, R.id.tv_phone_consult, "field 'tv_phone_consult'");
    target.tv_phone_consult = finder.castView(view, R.id.tv_phone_consult, "field 'tv_phone_consult'");
    // The et_input field is bound to the et_input_phone id, not to an id of its own name.
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'et_input'");
    target.et_input = finder.castView(view, R.id.et_input_phone, "field 'et_input'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.tv_call_back, "field 'tv_call_back'");
    target.tv_call_back = finder.castView(view, R.id.tv_call_back, "field 'tv_call_back'");
  }

  @Override public void unbind(T target) {
    target.tv_online_consult = null;
    target.tv_phone_consult = null;
    target.et_input = null;
    target.iv_delete = null;
    target.tv_call_back = null;
  }
}

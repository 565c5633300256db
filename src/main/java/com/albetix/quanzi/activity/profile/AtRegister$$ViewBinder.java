/*
 * Wires AtRegister to its layout. bind looks up the registration frame and the radio group by id
 * and casts each into the activity's fields. It also loads the countdown suffix string from
 * resources. unbind clears only the two view fields and leaves the string in place.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

/**
 * 注册
 */
public class AtRegister$$ViewBinder<T extends AtRegister> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.flRegisterContainer = finder.castView((View) finder.findRequiredView(source, R.id.fl_register, "field 'flRegisterContainer'"), R.id.fl_register, "field 'flRegisterContainer'");
    target.rgRegister = finder.castView((View) finder.findRequiredView(source, R.id.rg_register_way, "field 'rgRegister'"), R.id.rg_register_way, "field 'rgRegister'");
    target.resentSuffix = finder.getContext(source).getResources().getString(R.string.retry_after_n_seconds);
  }

  @Override public void unbind(T target) {
    target.flRegisterContainer = null;
    target.rgRegister = null;
  }
}

/*
 * Binds AtPushSetting's two SlideSwitch views, push_sw3 and push_sw4, to tribeSwitch and qaSwitch.
 * Each is found with findRequiredView, which fails if the id is missing. unbind sets both fields
 * back to null.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import com.albetix.quanzi.R;

public class AtPushSetting$$ViewBinder<T extends com.albetix.quanzi.activity.profile.AtPushSetting> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.push_sw3, "field 'tribeSwitch'");
    target.tribeSwitch = finder.castView(view, R.id.push_sw3, "field 'tribeSwitch'");
    view = finder.findRequiredView(source, R.id.push_sw4, "field 'qaSwitch'");
    target.qaSwitch = finder.castView(view, R.id.push_sw4, "field 'qaSwitch'");
  }

  @Override public void unbind(T target) {
    target.tribeSwitch = null;
    target.qaSwitch = null;
  }
}

/*
 * Attaches AtSettings to its layout. bind finds the tips label, the phone text, the rating entry,
 * the logout entry, the version-settings text and the version text by id, casting each into its
 * field. It reports the quoted field name if a view is missing. unbind nulls all six fields so the
 * activity no longer holds the old views.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

/**
 * 设置
 */
public class AtSettings$$ViewBinder<T extends AtSettings> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Several field names differ from their ids, such as settingTips to newTips and tv_pingjia to
    // tvComment, so match them by id when editing the layout.
    target.newTips = finder.castView((View) finder.findRequiredView(source, R.id.settingTips, "field 'newTips'"), R.id.settingTips, "field 'newTips'");
    target.tvPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvComment = finder.castView((View) finder.findRequiredView(source, R.id.tv_pingjia, "field 'tvComment'"), R.id.tv_pingjia, "field 'tvComment'");
    target.tvLogout = finder.castView((View) finder.findRequiredView(source, R.id.layout_at_settings_tv_logout, "field 'tvLogout'"), R.id.layout_at_settings_tv_logout, "field 'tvLogout'");
    target.tvVersionSettings = finder.castView((View) finder.findRequiredView(source, R.id.layout_at_settings_tv_version, "field 'tvVersionSettings'"), R.id.layout_at_settings_tv_version, "field 'tvVersionSettings'");
    target.tvVerson = finder.castView((View) finder.findRequiredView(source, R.id.tv_version, "field 'tvVerson'"), R.id.tv_version, "field 'tvVerson'");
  }

  @Override public void unbind(T target) {
    target.newTips = null;
    target.tvPhone = null;
    target.tvComment = null;
    target.tvLogout = null;
    target.tvVersionSettings = null;
    target.tvVerson = null;
  }
}

/*
 * Connects the seven profile views in the AtMeInfo layout to that activity's fields through
 * ButterKnife, and detaches them again. bind looks up each id in the source and casts the view to
 * the field's type; unbind sets the same seven fields back to null.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.view.hnbview.CircleImageView;

public class AtMeInfo$$ViewBinder<T extends AtMeInfo> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing, so the
    // layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.tv_motto, "field 'tvMotto'");
    target.tvMotto = finder.castView(view, R.id.tv_motto, "field 'tvMotto'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_hobby, "field 'tvHobby'");
    target.tvHobby = finder.castView(view, R.id.tv_hobby, "field 'tvHobby'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
  }

  @Override public void unbind(T target) {
    // After unbind these fields are null, so AtMeInfo code that runs later must not touch them.
    target.tvMotto = null;
    target.tvIntroduce = null;
    target.tvHobby = null;
    target.tvNickName = null;
    target.tvCountry = null;
    target.tvStatus = null;
    target.ivHead = null;
  }
}

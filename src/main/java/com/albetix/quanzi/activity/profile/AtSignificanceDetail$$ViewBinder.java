/*
 * Connects AtSignificanceDetail to its layout. bind looks up nine views by id and casts each into
 * its field. The back button is found first as a plain View so that a
 * SignificanceDetailClickListener, built with this binder and the target, can be set on it before
 * the cast result is stored. Every lookup uses findRequiredView, so a missing id fails with the
 * quoted description. unbind nulls all nine fields.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtSignificanceDetail$$ViewBinder<T extends AtSignificanceDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the onClick method, so a missing back button is
    // reported for both.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.ib_back, "field 'mIbBack'");
    view.setOnClickListener(new SignificanceDetailClickListener(this,target));
    // The remaining views only need their fields set; none of them get listeners.
    target.mTvActionbarLeft = finder.castView((View) finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'mTvActionbarLeft'"), R.id.tv_actionbar_left, "field 'mTvActionbarLeft'");
    target.mIbShare = finder.castView((View) finder.findRequiredView(source, R.id.ib_share, "field 'mIbShare'"), R.id.ib_share, "field 'mIbShare'");
    target.mTvTaNickname = finder.castView((View) finder.findRequiredView(source, R.id.tv_ta_nickname, "field 'mTvTaNickname'"), R.id.tv_ta_nickname, "field 'mTvTaNickname'");
    target.mTvTaImState = finder.castView((View) finder.findRequiredView(source, R.id.tv_ta_im_state, "field 'mTvTaImState'"), R.id.tv_ta_im_state, "field 'mTvTaImState'");
    target.mTvImNation = finder.castView((View) finder.findRequiredView(source, R.id.tv_im_nation, "field 'mTvImNation'"), R.id.tv_im_nation, "field 'mTvImNation'");
    target.mTvTaSignature = finder.castView((View) finder.findRequiredView(source, R.id.tv_ta_signature, "field 'mTvTaSignature'"), R.id.tv_ta_signature, "field 'mTvTaSignature'");
    target.mTvTaIntroduce = finder.castView((View) finder.findRequiredView(source, R.id.tv_ta_introduce, "field 'mTvTaIntroduce'"), R.id.tv_ta_introduce, "field 'mTvTaIntroduce'");
    target.mTvTaHobby = finder.castView((View) finder.findRequiredView(source, R.id.tv_ta_hobby, "field 'mTvTaHobby'"), R.id.tv_ta_hobby, "field 'mTvTaHobby'");
  }

  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvActionbarLeft = null;
    target.mIbShare = null;
    target.mTvTaNickname = null;
    target.mTvTaImState = null;
    target.mTvImNation = null;
    target.mTvTaSignature = null;
    target.mTvTaIntroduce = null;
    target.mTvTaHobby = null;
  }
}

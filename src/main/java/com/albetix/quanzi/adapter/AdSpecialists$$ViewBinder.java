/*
 * Looks up the six child views of a specialist row by resource id and stores them in the matching
 * fields of an AdSpecialists target, then clears those fields again on unbind. Each lookup uses
 * the finder twice: findRequiredView fetches the view from the source, and castView converts it to
 * the field's declared type, with the quoted field name naming the field in any failure.
 */
package com.albetix.quanzi.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.view.hnbview.CircleImageView;

public class AdSpecialists$$ViewBinder<T extends AdSpecialists> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in declaration order, so if a later id fails, the earlier fields are already
   * assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_head, "field 'mCivHead'");
    target.mCivHead = (CircleImageView) finder.castView(view, R.id.civ_head, "field 'mCivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'mTvLabel'");
    target.mTvLabel = (TextView) finder.castView(view, R.id.tv_label, "field 'mTvLabel'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = (TextView) finder.castView(view, R.id.tv_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.ll_des_container, "field 'mLlDesContainer'");
    target.mLlDesContainer = (LinearLayout) finder.castView(view, R.id.ll_des_container, "field 'mLlDesContainer'");
    view = finder.findRequiredView(source, R.id.btn_ask, "field 'mBtnAsk'");
    target.mBtnAsk = (Button) finder.castView(view, R.id.btn_ask, "field 'mBtnAsk'");
  }

  /**
   * Nulling the fields drops the target's references to the row views so they can be collected
   * along with the layout.
   */
  @Override public void unbind(T target) {
    target.mCivHead = null;
    target.mTvName = null;
    target.mTvLabel = null;
    target.mTvDes = null;
    target.mLlDesContainer = null;
    target.mBtnAsk = null;
  }
}

/*
 * Copies view references from the inflated layout into the fields of an AtEvaluateDetail, and
 * clears them again, as the ButterKnife view binder for that activity. bind resolves each resource
 * id against source through the Finder, casts the view to the field's declared type and stores it
 * on target. It then attaches the submit click handler to the confirm button. unbind sets every
 * field that bind assigned back to null. bind must run after the layout is set so the lookups find
 * their views, and the target's fields hold views only until unbind.
 */
package com.albetix.quanzi.activity.evaluate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albetix.quanzi.R;

/**
 * The type parameter T lets the same binder serve AtEvaluateDetail and any subclass, since it only
 * touches fields declared on AtEvaluateDetail.
 */
public class AtEvaluateDetail$$ViewBinder<T extends AtEvaluateDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView with castView. The first fails with an error naming the
   * quoted field when the id is absent from source. The second fails when the view is not of the
   * field's type. So a layout that lacks a listed id, or changes a view's class, makes binding
   * fail at startup instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_dream_nation, "field 'll_dream_nation'");
    target.ll_dream_nation = finder.castView(view, R.id.ll_dream_nation, "field 'll_dream_nation'");
    view = finder.findRequiredView(source, R.id.ll_purpose, "field 'll_purpose'");
    target.ll_purpose = finder.castView(view, R.id.ll_purpose, "field 'll_purpose'");
    view = finder.findRequiredView(source, R.id.ll_visa_type, "field 'll_visa_type'");
    target.ll_visa_type = finder.castView(view, R.id.ll_visa_type, "field 'll_visa_type'");
    view = finder.findRequiredView(source, R.id.ll_total_assets, "field 'll_total_assets'");
    target.ll_total_assets = finder.castView(view, R.id.ll_total_assets, "field 'll_total_assets'");
    view = finder.findRequiredView(source, R.id.ll_highest_degree, "field 'll_highest_degree'");
    target.ll_highest_degree = finder.castView(view, R.id.ll_highest_degree, "field 'll_highest_degree'");
    view = finder.findRequiredView(source, R.id.ll_yasi_degree, "field 'll_yasi_degree'");
    target.ll_yasi_degree = finder.castView(view, R.id.ll_yasi_degree, "field 'll_yasi_degree'");
    view = finder.findRequiredView(source, R.id.ll_available_time, "field 'll_available_time'");
    target.ll_available_time = finder.castView(view, R.id.ll_available_time, "field 'll_available_time'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'fl_root'");
    target.fl_root = finder.castView(view, R.id.fl_root, "field 'fl_root'");
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
    target.ll_1 = finder.castView(view, R.id.ll_1, "field 'll_1'");
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
    target.ll_2 = finder.castView(view, R.id.ll_2, "field 'll_2'");
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
    target.ll_3 = finder.castView(view, R.id.ll_3, "field 'll_3'");
    view = finder.findRequiredView(source, R.id.ll_4, "field 'll_4'");
    target.ll_4 = finder.castView(view, R.id.ll_4, "field 'll_4'");
    view = finder.findRequiredView(source, R.id.ll_5, "field 'll_5'");
    target.ll_5 = finder.castView(view, R.id.ll_5, "field 'll_5'");
    view = finder.findRequiredView(source, R.id.ll_6, "field 'll_6'");
    target.ll_6 = finder.castView(view, R.id.ll_6, "field 'll_6'");
    view = finder.findRequiredView(source, R.id.ll_7, "field 'll_7'");
    target.ll_7 = finder.castView(view, R.id.ll_7, "field 'll_7'");
    // The field ll_selected_tag is filled from id tv_selected_tag and cast to LinearLayout,
    // mirroring the @Bind annotation on that field, so the view under that id must be a
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.tv_selected_tag, "field 'll_selected_tag'");
    target.ll_selected_tag = finder.castView(view, R.id.tv_selected_tag, "field 'll_selected_tag'");
    view = finder.findRequiredView(source, R.id.ll_8, "field 'll_8'");
    target.ll_8 = finder.castView(view, R.id.ll_8, "field 'll_8'");
    view = finder.findRequiredView(source, R.id.et_input_budget, "field 'et_input_budget'");
    target.et_input_budget = finder.castView(view, R.id.et_input_budget, "field 'et_input_budget'");
    view = finder.findRequiredView(source, R.id.et_listen, "field 'et_listen'");
    target.et_listen = finder.castView(view, R.id.et_listen, "field 'et_listen'");
    view = finder.findRequiredView(source, R.id.et_speak, "field 'et_speak'");
    target.et_speak = finder.castView(view, R.id.et_speak, "field 'et_speak'");
    view = finder.findRequiredView(source, R.id.et_read, "field 'et_read'");
    target.et_read = finder.castView(view, R.id.et_read, "field 'et_read'");
    view = finder.findRequiredView(source, R.id.et_write, "field 'et_write'");
    target.et_write = finder.castView(view, R.id.et_write, "field 'et_write'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.tv_identity_desc, "field 'tv_identity_desc'");
    target.tv_identity_desc = finder.castView(view, R.id.tv_identity_desc, "field 'tv_identity_desc'");
    view = finder.findRequiredView(source, R.id.tv_order_2, "field 'tv_order_2'");
    target.tv_order_2 = finder.castView(view, R.id.tv_order_2, "field 'tv_order_2'");
    view = finder.findRequiredView(source, R.id.tv_order_3, "field 'tv_order_3'");
    target.tv_order_3 = finder.castView(view, R.id.tv_order_3, "field 'tv_order_3'");
    view = finder.findRequiredView(source, R.id.tv_order_4, "field 'tv_order_4'");
    target.tv_order_4 = finder.castView(view, R.id.tv_order_4, "field 'tv_order_4'");
    view = finder.findRequiredView(source, R.id.tv_order_5, "field 'tv_order_5'");
    target.tv_order_5 = finder.castView(view, R.id.tv_order_5, "field 'tv_order_5'");
    view = finder.findRequiredView(source, R.id.tv_order_6, "field 'tv_order_6'");
    target.tv_order_6 = finder.castView(view, R.id.tv_order_6, "field 'tv_order_6'");
    view = finder.findRequiredView(source, R.id.tv_order_7, "field 'tv_order_7'");
    target.tv_order_7 = finder.castView(view, R.id.tv_order_7, "field 'tv_order_7'");
    view = finder.findRequiredView(source, R.id.tv_order_8, "field 'tv_order_8'");
    target.tv_order_8 = finder.castView(view, R.id.tv_order_8, "field 'tv_order_8'");
    view = finder.findRequiredView(source, R.id.ib_select_call, "field 'ib_select_call'");
    target.ib_select_call = finder.castView(view, R.id.ib_select_call, "field 'ib_select_call'");
    // The confirm button is looked up only to attach a listener and is not stored in a field, so
    // unbind has nothing to clear for it, and the listener keeps a reference to target for as long
    // as the button lives.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'submit'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches submit once instead of opening the results page twice; the clicked view argument is
    // not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  /**
   * Nulls the same fields that bind assigned, in the same order, releasing the activity's
   * references into the view tree; the button listener set in bind stays attached.
   */
  @Override public void unbind(T target) {
    target.ll_dream_nation = null;
    target.ll_purpose = null;
    target.ll_visa_type = null;
    target.ll_total_assets = null;
    target.ll_highest_degree = null;
    target.ll_yasi_degree = null;
    target.ll_available_time = null;
    target.scroll_view = null;
    target.fl_root = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.ll_selected_tag = null;
    target.ll_8 = null;
    target.et_input_budget = null;
    target.et_listen = null;
    target.et_speak = null;
    target.et_read = null;
    target.et_write = null;
    target.ib_back = null;
    target.tv_identity_desc = null;
    target.tv_order_2 = null;
    target.tv_order_3 = null;
    target.tv_order_4 = null;
    target.tv_order_5 = null;
    target.tv_order_6 = null;
    target.tv_order_7 = null;
    target.tv_order_8 = null;
    target.ib_select_call = null;
  }
}

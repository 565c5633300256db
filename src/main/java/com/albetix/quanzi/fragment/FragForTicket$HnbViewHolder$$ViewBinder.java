/*
 * Copies view references from an inflated ticket row into the matching fields of a
 * FragForTicket.HnbViewHolder, and clears them again later. ButterKnife.bind on a holder
 * dispatches here. bind looks up each id in the given source through the Finder and stores the
 * result. unbind resets each of those fields to null, so the holder stops pointing at the row's
 * views. Every lookup is a required one, so each of these ids must exist under the source view.
 */
package com.albetix.quanzi.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class FragForTicket$HnbViewHolder$$ViewBinder<T extends FragForTicket.HnbViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so a
    // layout that lacks any of these ids cannot be bound. castView then casts the found view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    target.fl_container = finder.castView(view, R.id.fl_container, "field 'fl_container'");
    view = finder.findRequiredView(source, R.id.vv_backgroud, "field 'vv_backgroud'");
    // The background field is declared as a plain View, so no cast is needed here.
    target.vv_backgroud = view;
    view = finder.findRequiredView(source, R.id.tv_ticket_type, "field 'tv_ticket_type'");
    target.tv_ticket_type = finder.castView(view, R.id.tv_ticket_type, "field 'tv_ticket_type'");
    view = finder.findRequiredView(source, R.id.tv_rmb_logo, "field 'tv_rmb_logo'");
    target.tv_rmb_logo = finder.castView(view, R.id.tv_rmb_logo, "field 'tv_rmb_logo'");
    view = finder.findRequiredView(source, R.id.tv_ticket_price, "field 'tv_ticket_price'");
    target.tv_ticket_price = finder.castView(view, R.id.tv_ticket_price, "field 'tv_ticket_price'");
    view = finder.findRequiredView(source, R.id.tv_use_pro, "field 'tv_use_pro'");
    target.tv_use_pro = finder.castView(view, R.id.tv_use_pro, "field 'tv_use_pro'");
    view = finder.findRequiredView(source, R.id.tv_use_desc, "field 'tv_use_desc'");
    target.tv_use_desc = finder.castView(view, R.id.tv_use_desc, "field 'tv_use_desc'");
    view = finder.findRequiredView(source, R.id.tv_for_app, "field 'tv_for_app'");
    target.tv_for_app = finder.castView(view, R.id.tv_for_app, "field 'tv_for_app'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tv_valid_date'");
    target.tv_valid_date = finder.castView(view, R.id.tv_valid_date, "field 'tv_valid_date'");
    view = finder.findRequiredView(source, R.id.iv_ticket_out_date, "field 'iv_ticket_out_date'");
    target.iv_ticket_out_date = finder.castView(view, R.id.iv_ticket_out_date, "field 'iv_ticket_out_date'");
    view = finder.findRequiredView(source, R.id.tv_right_1, "field 'tv_right_1'");
    target.tv_right_1 = finder.castView(view, R.id.tv_right_1, "field 'tv_right_1'");
  }

  @Override public void unbind(T target) {
    // The fields nulled here are the same set that bind filled, so after unbind no bound row view
    // is reachable through the holder.
    target.fl_container = null;
    target.vv_backgroud = null;
    target.tv_ticket_type = null;
    target.tv_rmb_logo = null;
    target.tv_ticket_price = null;
    target.tv_use_pro = null;
    target.tv_use_desc = null;
    target.tv_for_app = null;
    target.tv_valid_date = null;
    target.iv_ticket_out_date = null;
    target.tv_right_1 = null;
  }
}

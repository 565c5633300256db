/*
 * ButterKnife ViewBinder for HistoryPopWindow: bind assigns the RecyclerView with id rcv_his to
 * rcv_history and fails if it is missing, and unbind clears the field.
 */
package com.albetix.quanzi.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class HistoryPopWindow$$ViewBinder<T extends com.albetix.quanzi.dialog.HistoryPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_his, "field 'rcv_history'");
    target.rcv_history = finder.castView(view, R.id.rcv_his, "field 'rcv_history'");
  }

  @Override public void unbind(T target) {
    target.rcv_history = null;
  }
}

/*
 * Connects the activity's annotated view fields to views found by id in the given source, as the
 * ButterKnife binding step. bind looks up each of the nine views as required, casts it to the
 * field's type and stores it on the target. unbind sets the same nine fields back to null, so the
 * target keeps no view references afterwards. The two methods must list the same fields.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.view.hnbview.ObservableWebView;

public class AtQAComment$$ViewBinder<T extends com.albetix.quanzi.activity.qa.AtQAComment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view, failing with the quoted field description when the id
   * is absent from source. It then casts the view to the declared field type, which fails with the
   * same description on a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myQACommentWebView, "field 'qaCommentWebView'");
    target.qaCommentWebView = finder.castView(view, R.id.myQACommentWebView, "field 'qaCommentWebView'");
    view = finder.findRequiredView(source, R.id.et_answer, "field 'etAnswer'");
    target.etAnswer = finder.castView(view, R.id.et_answer, "field 'etAnswer'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.commentPanel, "field 'commentPanel'");
    target.commentPanel = finder.castView(view, R.id.commentPanel, "field 'commentPanel'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv_actionbar_left, "field 'tv'");
    view = finder.findRequiredView(source, R.id.parentPanel, "field 'parentPanel'");
    target.parentPanel = finder.castView(view, R.id.parentPanel, "field 'parentPanel'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.ll_guide_collect, "field 'llGuideCollect'");
    target.llGuideCollect = finder.castView(view, R.id.ll_guide_collect, "field 'llGuideCollect'");
  }

  @Override public void unbind(T target) {
    target.qaCommentWebView = null;
    target.etAnswer = null;
    target.progressBar = null;
    target.commentPanel = null;
    target.tv = null;
    target.parentPanel = null;
    target.ivCollect = null;
    target.tvSend = null;
    target.llGuideCollect = null;
  }
}

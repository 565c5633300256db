/*
 * Binds AtMyDailyComment's seven view fields to views by id, casting each to its declared type and
 * failing with the quoted field description when an id is missing; unbind sets all seven back to
 * null. Unlike the AtAllDaily binder, it has no parent binder to call first.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtMyDailyComment$$ViewBinder<T extends AtMyDailyComment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.parentPanel, "field 'parentPanel'");
    target.parentPanel = finder.castView(view, R.id.parentPanel, "field 'parentPanel'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.themeWebView, "field 'themeWebView'");
    target.themeWebView = finder.castView(view, R.id.themeWebView, "field 'themeWebView'");
    view = finder.findRequiredView(source, R.id.comment_container, "field 'commentPanel'");
    // The comment_container id fills commentPanel, which onCreate hides; the left action-bar text
    // is bound to tv, and the right one to tvTheme, which setupReplyButton labels and wires.
    target.commentPanel = finder.castView(view, R.id.comment_container, "field 'commentPanel'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv_actionbar_left, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_right, "field 'tvTheme'");
    target.tvTheme = finder.castView(view, R.id.tv_actionbar_right, "field 'tvTheme'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.parentPanel = null;
    target.etComment = null;
    target.themeWebView = null;
    target.commentPanel = null;
    target.tv = null;
    target.tvTheme = null;
  }
}

/*
 * Binds the five views of the comment screen onto an AtThemeComment target and clears those fields
 * in unbind.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtThemeComment$$ViewBinder<T extends AtThemeComment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id, with the field named for the error text if it is missing, and
   * then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.parentPanel, "field 'parentPanel'");
    target.parentPanel = finder.castView(view, R.id.parentPanel, "field 'parentPanel'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.themeWebView, "field 'themeWebView'");
    target.themeWebView = finder.castView(view, R.id.themeWebView, "field 'themeWebView'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_right, "field 'tvTheme'");
    // The action bar's right-hand text is bound as tvTheme, so this layout must contain
    // tv_actionbar_right.
    target.tvTheme = finder.castView(view, R.id.tv_actionbar_right, "field 'tvTheme'");
  }

  /**
   * Clears only the five fields set in bind.
   */
  @Override public void unbind(T target) {
    target.progressBar = null;
    target.parentPanel = null;
    target.etComment = null;
    target.themeWebView = null;
    target.tvTheme = null;
  }
}

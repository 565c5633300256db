/*
 * Binds AtMyDaily's progress bar, web view and left action-bar text to the views with those ids,
 * failing with the quoted field description when one is missing, and nulls the three fields on
 * unbind.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtMyDaily$$ViewBinder<T extends AtMyDaily> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'dailyWebView'");
    // The webView id fills the field dailyWebView, while the left action-bar text keeps its id as
    // the field name.
    target.dailyWebView = finder.castView(view, R.id.webView, "field 'dailyWebView'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'tv_actionbar_left'");
    target.tv_actionbar_left = finder.castView(view, R.id.tv_actionbar_left, "field 'tv_actionbar_left'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.dailyWebView = null;
    target.tv_actionbar_left = null;
  }
}

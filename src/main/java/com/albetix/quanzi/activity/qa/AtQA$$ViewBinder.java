/*
 * Looks up the eleven views that AtQA uses by their resource ids, casts each to the widget type of
 * its field and stores it on the activity, and clears the same eleven fields in unbind. The
 * binding runs field by field in one fixed pass, so a missing id or a view of the wrong type fails
 * at bind time rather than later on first use.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtQA$$ViewBinder<T extends com.albetix.quanzi.activity.qa.AtQA> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds the view, then casts and
    // assigns it before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.qaWebView, "field 'qaWebView'");
    target.qaWebView = (WebView) finder.castView(view, R.id.qaWebView, "field 'qaWebView'");
    // Some field names differ from their ids, as here where tvTitle is bound to tv_actionbar_left;
    // the quoted text is the field name, used only in the error raised when the view is missing or
    // of another type.
    view = finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_actionbar_left, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ib_select_call, "field 'ib_select_call'");
    target.ib_select_call = (Button) finder.castView(view, R.id.ib_select_call, "field 'ib_select_call'");
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ib_search'");
    target.ib_search = (ImageButton) finder.castView(view, R.id.ib_search, "field 'ib_search'");
    view = finder.findRequiredView(source, R.id.search_et_input, "field 'et_search'");
    target.et_search = (EditText) finder.castView(view, R.id.search_et_input, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.fl_search, "field 'fl_search'");
    target.fl_search = (FrameLayout) finder.castView(view, R.id.fl_search, "field 'fl_search'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = (LinearLayout) finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.tv_seacher, "field 'tv_seacher'");
    target.tv_seacher = (TextView) finder.castView(view, R.id.tv_seacher, "field 'tv_seacher'");
    view = finder.findRequiredView(source, R.id.ib_share, "field 'ib_Share'");
    target.ib_Share = (ImageButton) finder.castView(view, R.id.ib_share, "field 'ib_Share'");
    view = finder.findRequiredView(source, R.id.search_iv_delete, "field 'iv_delete'");
    target.iv_delete = (ImageView) finder.castView(view, R.id.search_iv_delete, "field 'iv_delete'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the activity drop its references to the views; after this the
    // fields must not be used until bind runs again.
    target.qaWebView = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.ib_select_call = null;
    target.ib_search = null;
    target.et_search = null;
    target.fl_search = null;
    target.ll_root = null;
    target.tv_seacher = null;
    target.ib_Share = null;
    target.iv_delete = null;
  }
}

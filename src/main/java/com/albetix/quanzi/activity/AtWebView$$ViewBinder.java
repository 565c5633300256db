/*
 * Binds the six view fields of AtWebView to the views with matching ids in the inflated layout,
 * then clears them again. bind looks up each view through the ButterKnife Finder and casts it to
 * the type of the target field. unbind sets the same six fields to null, so the activity no longer
 * holds the views.
 */
package com.albetix.quanzi.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtWebView$$ViewBinder<T extends AtWebView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so every field is
    // non-null once bind returns. The quoted string only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.web_container, "field 'web_container'");
    target.web_container = finder.castView(view, R.id.web_container, "field 'web_container'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ib_share, "field 'ib_share'");
    target.ib_share = finder.castView(view, R.id.ib_share, "field 'ib_share'");
    view = finder.findRequiredView(source, R.id.rl_action_bar, "field 'rl_action_bar'");
    target.rl_action_bar = finder.castView(view, R.id.rl_action_bar, "field 'rl_action_bar'");
    // The ib_back view goes into the field named imageButton, so the description names that field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'imageButton'");
    target.imageButton = finder.castView(view, R.id.ib_back, "field 'imageButton'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'tv_actionbar_left'");
    target.tv_actionbar_left = finder.castView(view, R.id.tv_actionbar_left, "field 'tv_actionbar_left'");
  }

  @Override public void unbind(T target) {
    target.web_container = null;
    target.progressBar = null;
    target.ib_share = null;
    target.rl_action_bar = null;
    target.imageButton = null;
    target.tv_actionbar_left = null;
  }
}

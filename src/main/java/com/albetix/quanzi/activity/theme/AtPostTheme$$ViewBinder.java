/*
 * Binds the seven views of the new-post screen onto an AtPostTheme target by looking each one up
 * in the given source and casting it to the field's type. unbind clears the same seven fields so
 * the target no longer holds the views.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtPostTheme$$ViewBinder<T extends AtPostTheme> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id, and its description string names
   * the field if the view is missing. castView then converts the view to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tribe_tag, "field 'tribeTV'");
    target.tribeTV = finder.castView(view, R.id.tv_tribe_tag, "field 'tribeTV'");
    view = finder.findRequiredView(source, R.id.et_thread_title, "field 'etTile'");
    target.etTile = finder.castView(view, R.id.et_thread_title, "field 'etTile'");
    view = finder.findRequiredView(source, R.id.et_thread_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_thread_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.ll_image, "field 'gridView'");
    // The ll_image id is cast into a GridView field, so the layout element with that id must be a
    // GridView for binding to succeed.
    target.gridView = finder.castView(view, R.id.ll_image, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.parentPanel, "field 'parentPanel'");
    target.parentPanel = finder.castView(view, R.id.parentPanel, "field 'parentPanel'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.updateTV, "field 'updateTV'");
    target.updateTV = finder.castView(view, R.id.updateTV, "field 'updateTV'");
  }

  /**
   * Nulls exactly the fields that bind assigned and touches nothing else on the target.
   */
  @Override public void unbind(T target) {
    target.tribeTV = null;
    target.etTile = null;
    target.etContent = null;
    target.gridView = null;
    target.parentPanel = null;
    target.progressBar = null;
    target.updateTV = null;
  }
}

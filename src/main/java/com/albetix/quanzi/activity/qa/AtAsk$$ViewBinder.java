/*
 * Binds AtAsk's title input, description input and expert nickname label to their layout views,
 * and nulls all three fields on unbind.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtAsk$$ViewBinder<T extends com.albetix.quanzi.activity.qa.AtAsk> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_question_title, "field 'etTile'");
    // castView fails, naming the field, when the found view is not of the field's type; here the
    // title must be an AutoCompleteTextView.
    target.etTile = finder.castView(view, R.id.et_question_title, "field 'etTile'");
    view = finder.findRequiredView(source, R.id.et_question_describe, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_question_describe, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.expert_nickname, "field 'expert_nickname'");
    target.expert_nickname = finder.castView(view, R.id.expert_nickname, "field 'expert_nickname'");
  }

  @Override
  public void unbind(T target) {
    target.etTile = null;
    target.etContent = null;
    target.expert_nickname = null;
  }
}

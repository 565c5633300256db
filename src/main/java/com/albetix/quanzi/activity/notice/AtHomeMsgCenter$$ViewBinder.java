/*
 * Connects the views of the message-center layout to the fields of an AtHomeMsgCenter and detaches
 * them again. bind looks up each view by id and casts it to the field's type. For the back button
 * and the two rows it also installs a listener that forwards to the activity's onClick. unbind
 * nulls every field, which is why the activity checks its views for null before writing to them.
 */
package com.albetix.quanzi.activity.notice;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtHomeMsgCenter$$ViewBinder<T extends AtHomeMsgCenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error findRequiredView raises when the id is
    // absent from the layout, so a renamed id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.ib_back, "field 'mIbBack'");
    // Each clickable view gets its own listener object, and all three forward to the same onClick,
    // which switches on the view id.
    view.setOnClickListener(new BackClickListener(this, target));
    target.mIvHomeQa = finder.castView((View) finder.findRequiredView(source, R.id.iv_home_qa, "field 'mIvHomeQa'"), R.id.iv_home_qa, "field 'mIvHomeQa'");
    target.mTvQaTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_qa_time, "field 'mTvQaTime'"), R.id.tv_qa_time, "field 'mTvQaTime'");
    target.mTvNoteQa = finder.castView((View) finder.findRequiredView(source, R.id.tv_note_qa, "field 'mTvNoteQa'"), R.id.tv_note_qa, "field 'mTvNoteQa'");
    target.mTvQaSum = finder.castView((View) finder.findRequiredView(source, R.id.tv_qa_sum, "field 'mTvQaSum'"), R.id.tv_qa_sum, "field 'mTvQaSum'");
    view = finder.findRequiredView(source, R.id.ll_home_qa, "field 'mLlHomeQa' and method 'onClick'");
    target.mLlHomeQa = finder.castView(view, R.id.ll_home_qa, "field 'mLlHomeQa'");
    view.setOnClickListener(new QaClickListener(this, target));
    target.mIvHomeMsg = finder.castView((View) finder.findRequiredView(source, R.id.iv_home_msg, "field 'mIvHomeMsg'"), R.id.iv_home_msg, "field 'mIvHomeMsg'");
    target.mTvMsgTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_msg_time, "field 'mTvMsgTime'"), R.id.tv_msg_time, "field 'mTvMsgTime'");
    target.mTvNoteMsg = finder.castView((View) finder.findRequiredView(source, R.id.tv_note_msg, "field 'mTvNoteMsg'"), R.id.tv_note_msg, "field 'mTvNoteMsg'");
    target.mTvMsgSum = finder.castView((View) finder.findRequiredView(source, R.id.tv_msg_sum, "field 'mTvMsgSum'"), R.id.tv_msg_sum, "field 'mTvMsgSum'");
    view = finder.findRequiredView(source, R.id.ll_home_msg, "field 'mLlHomeMsg' and method 'onClick'");
    target.mLlHomeMsg = finder.castView(view, R.id.ll_home_msg, "field 'mLlHomeMsg'");
    view.setOnClickListener(new MsgClickListener(this, target));
  }

  /**
   * Nulling every field stops the activity from holding the old views after they are gone.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mIvHomeQa = null;
    target.mTvQaTime = null;
    target.mTvNoteQa = null;
    target.mTvQaSum = null;
    target.mLlHomeQa = null;
    target.mIvHomeMsg = null;
    target.mTvMsgTime = null;
    target.mTvNoteMsg = null;
    target.mTvMsgSum = null;
    target.mLlHomeMsg = null;
  }
}

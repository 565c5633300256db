/*
 * Binds the AtTheme layout's views to the activity's fields and wires its click handling. bind
 * looks up each required view by resource id in the source, casts it into the matching field of
 * the target, and gives the clickable ones a listener object that holds this binder and the
 * target. unbind nulls the same twenty fields. bind needs the layout to be present in the source
 * already, and unbind is its counterpart, dropping the view references.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

/**
 * The bound T extends AtTheme so the assignments below can write its package-private fields
 * directly; that only works while this class stays in AtTheme's package.
 */
public class AtTheme$$ViewBinder<T extends AtTheme> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required: findRequiredView throws when the id is absent from the source and
   * uses the quoted description in its message, so a layout missing any of these ids fails here
   * instead of leaving a null field for later code.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_container, "field 'web_container'");
    target.web_container = finder.castView(view, R.id.web_container, "field 'web_container'");
    view = finder.findRequiredView(source, R.id.et_comment_one, "field 'et_comment_one'");
    target.et_comment_one = finder.castView(view, R.id.et_comment_one, "field 'et_comment_one'");
    view = finder.findRequiredView(source, R.id.et_comment_two, "field 'et_comment_two'");
    target.et_comment_two = finder.castView(view, R.id.et_comment_two, "field 'et_comment_two'");
    view = finder.findRequiredView(source, R.id.parentPanel, "field 'parentPanel'");
    target.parentPanel = finder.castView(view, R.id.parentPanel, "field 'parentPanel'");
    view = finder.findRequiredView(source, R.id.emojiPanel, "field 'emojiPanel'");
    target.emojiPanel = finder.castView(view, R.id.emojiPanel, "field 'emojiPanel'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The ll_image id fills the gridView field; the description names the field, not the id, so an
    // error message for this view mentions 'gridView'.
    view = finder.findRequiredView(source, R.id.ll_image, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.ll_image, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.commentPanel_1, "field 'commentPanel_1'");
    target.commentPanel_1 = finder.castView(view, R.id.commentPanel_1, "field 'commentPanel_1'");
    view = finder.findRequiredView(source, R.id.commentPanel_2, "field 'commentPanel_2'");
    target.commentPanel_2 = finder.castView(view, R.id.commentPanel_2, "field 'commentPanel_2'");
    view = finder.findRequiredView(source, R.id.rl_comment_top, "field 'rl_comment_top'");
    target.rl_comment_top = finder.castView(view, R.id.rl_comment_top, "field 'rl_comment_top'");
    view = finder.findRequiredView(source, R.id.imageSelectPanel, "field 'imageSelectPanel'");
    target.imageSelectPanel = finder.castView(view, R.id.imageSelectPanel, "field 'imageSelectPanel'");
    view = finder.findRequiredView(source, R.id.fl_commentPanel, "field 'fl_commentPanel'");
    target.fl_commentPanel = finder.castView(view, R.id.fl_commentPanel, "field 'fl_commentPanel'");
    view = finder.findRequiredView(source, R.id.ll_action_bar, "field 'll_action_bar'");
    target.ll_action_bar = finder.castView(view, R.id.ll_action_bar, "field 'll_action_bar'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar2'");
    target.progressBar2 = finder.castView(view, R.id.progressBar2, "field 'progressBar2'");
    view = finder.findRequiredView(source, R.id.updateTV, "field 'updateTV'");
    target.updateTV = finder.castView(view, R.id.updateTV, "field 'updateTV'");
    view = finder.findRequiredView(source, R.id.rl_updateTV, "field 'rl_updateTV'");
    target.rl_updateTV = finder.castView(view, R.id.rl_updateTV, "field 'rl_updateTV'");
    // For the three views that are both kept and clickable, the same View is cast into the field
    // and then given its listener, which is why the description lists the field and method 'Click'
    // together.
    view = finder.findRequiredView(source, R.id.tv_current_page, "field 'tv_current_page' and method 'Click'");
    target.tv_current_page = finder.castView(view, R.id.tv_current_page, "field 'tv_current_page'");
    view.setOnClickListener(new CurrentPageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ib_zan, "field 'ib_zan' and method 'Click'");
    target.ib_zan = finder.castView(view, R.id.ib_zan, "field 'ib_zan'");
    view.setOnClickListener(new ZanClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'Click'");
    target.tv_jump = finder.castView(view, R.id.tv_jump, "field 'tv_jump'");
    view.setOnClickListener(new JumpClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.arrow_left, "method 'Click'")).setOnClickListener(new ArrowLeftClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.arrow_right, "method 'Click'")).setOnClickListener(new ArrowRightClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.iv_pub_img, "method 'Click'")).setOnClickListener(new PubImgClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.iv_face, "method 'Click'")).setOnClickListener(new FaceClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.tv_send, "method 'Click'")).setOnClickListener(new SendClickListener(this, target));
  }

  /**
   * Only the field references set in bind are cleared; the click listeners attached to the views
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.web_container = null;
    target.et_comment_one = null;
    target.et_comment_two = null;
    target.parentPanel = null;
    target.emojiPanel = null;
    target.progressBar = null;
    target.gridView = null;
    target.commentPanel_1 = null;
    target.commentPanel_2 = null;
    target.rl_comment_top = null;
    target.imageSelectPanel = null;
    target.fl_commentPanel = null;
    target.ll_action_bar = null;
    target.ll_root = null;
    target.progressBar2 = null;
    target.updateTV = null;
    target.rl_updateTV = null;
    target.tv_current_page = null;
    target.ib_zan = null;
    target.tv_jump = null;
  }
}

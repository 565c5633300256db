/*
 * Connects the seven views of a comment Q&A row to the fields of AdTaQA.CommentQaViewHolder and
 * later disconnects them. bind finds each id under source with findRequiredView, which fails with
 * the field name when the id is missing. castView then converts the view to the type of its field.
 * unbind sets every field back to null so the holder stops holding the row's views.
 */
package com.albetix.quanzi.adapter.tacenter;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AdTaQA$CommentQaViewHolder$$ViewBinder<T extends AdTaQA.CommentQaViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The quoted field name is used only in the error message when a lookup or cast fails.
		target.mTvQaTitle = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_qa_title,
						"field 'mTvQaTitle'"), R.id.tv_qa_title,
				"field 'mTvQaTitle'");
		target.mTvQaContent = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_qa_content,
						"field 'mTvQaContent'"), R.id.tv_qa_content,
				"field 'mTvQaContent'");
		target.mTvLastComment = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_last_comment,
						"field 'mTvLastComment'"), R.id.tv_last_comment,
				"field 'mTvLastComment'");
		target.mTvViewNum = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_view_num,
						"field 'mTvViewNum'"), R.id.tv_view_num,
				"field 'mTvViewNum'");
		target.mTvCommentNum = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_comment_num,
						"field 'mTvCommentNum'"), R.id.tv_comment_num,
				"field 'mTvCommentNum'");
		target.mLlViewContainer = finder.castView(
				(View) finder.findRequiredView(source, R.id.ll_view_container,
						"field 'mLlViewContainer'"), R.id.ll_view_container,
				"field 'mLlViewContainer'");
		target.mRlNumContainer = finder.castView(
				(View) finder.findRequiredView(source, R.id.rl_num_container,
						"field 'mRlNumContainer'"), R.id.rl_num_container,
				"field 'mRlNumContainer'");
	}

	@Override
	public void unbind(T target) {
		// After this, any use of the fields before another bind throws NullPointerException.
		target.mTvQaTitle = null;
		target.mTvQaContent = null;
		target.mTvLastComment = null;
		target.mTvViewNum = null;
		target.mTvCommentNum = null;
		target.mLlViewContainer = null;
		target.mRlNumContainer = null;
	}
}

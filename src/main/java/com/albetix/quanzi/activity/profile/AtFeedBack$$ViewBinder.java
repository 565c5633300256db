/*
 * Connects an AtFeedBack screen to its views: bind looks up the feedback and phone inputs, the
 * submit button, the action bar's right text and the parent panel by id and casts each into its
 * field, with findRequiredView raising an error that names the field when a view is absent.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtFeedBack$$ViewBinder<T extends AtFeedBack> implements
		ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T view, Object source) {
		view.et_user_feedback = finder.castView((View)finder.findRequiredView(source, 
				R.id.et_user_feedback, "field 'et_user_feedback'"), R.id.et_user_feedback,
				"field 'et_user_feedback'");
		view.et_user_tel = finder.castView((View)finder.findRequiredView(source, 
				R.id.et_user_tel, "field 'et_user_tel'"), R.id.et_user_tel,
				"field 'et_user_tel'");
		view.btn_commit = finder.castView((View)finder.findRequiredView(source, 
				R.id.btn_commit, "field 'btn_commit'"), R.id.btn_commit,
				"field 'btn_commit'");
		view.tv_actionbar_right = finder.castView((View)finder.findRequiredView(source, 
				R.id.tv_actionbar_right, "field 'tv_actionbar_right'"), R.id.tv_actionbar_right,
				"field 'tv_actionbar_right'");
		view.parentPanel = finder.castView((View)finder.findRequiredView(source, 
				R.id.parentPanel, "field 'parentPanel'"), R.id.parentPanel,
				"field 'parentPanel'");
	}

	@Override
	public void unbind(T view) {
		// unbind sets all five fields back to null, so the screen keeps no view references after
		// unbinding.
		view.et_user_feedback = null;
		view.et_user_tel = null;
		view.btn_commit = null;
		view.tv_actionbar_right = null;
		view.parentPanel = null;
	}

}

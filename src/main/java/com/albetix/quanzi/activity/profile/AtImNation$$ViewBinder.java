/*
 * Connects an AtImNation screen to its views: bind finds the zone container, the action bar's left
 * text, back button and right text, the selected-tag row and the tag root by id and casts each
 * into its field, so ll_content_root arrives typed as TagLinearLayout.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtImNation$$ViewBinder<T extends AtImNation> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T view, Object source) {
		view.llZone = finder.castView((View)finder.findRequiredView(source,
				R.id.ll_zone, "field 'llZone'"), R.id.ll_zone,"field 'llZone'");
		view.tv = finder.castView((View)finder.findRequiredView(source,
				R.id.tv_actionbar_left, "field 'tv'"),R.id.tv_actionbar_left,"field 'tv'");
		view.imageButton = finder.castView((View)finder.findRequiredView(source,
				R.id.ib_back, "field 'imageButton'"), R.id.ib_back,
				"field 'imageButton'");
		view.btnRight = finder.castView((View)finder.findRequiredView(source,
				R.id.tv_actionbar_right, "field 'btnRight'"), R.id.tv_actionbar_right,
				"field 'btnRight'");
		
		view.ll_selected_tag = finder.castView((View)finder.findRequiredView(source,
				R.id.ll_selected_tag, "field 'll_selected_tag'"), R.id.ll_selected_tag,
				"field 'll_selected_tag'");
		view.ll_content_root = finder.castView((View)finder.findRequiredView(source,
				R.id.ll_content_root, "field 'll_content_root'"), R.id.ll_content_root,
				"field 'll_content_root'");
	}

	@Override
	public void unbind(T view) {
		// unbind sets all six fields back to null, leaving the screen with no view references
		// after unbinding.
		view.llZone = null;
		view.tv = null;
		view.imageButton = null;
		view.btnRight = null;
		view.ll_selected_tag = null;
		view.ll_content_root = null;
	}

}

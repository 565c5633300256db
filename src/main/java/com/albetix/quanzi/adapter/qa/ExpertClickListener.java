/*
 * Handles a tap on an expert card. It reads the stored user-info JSON and takes its id, then
 * passes the expert with the code 7 to the adapter's actionListener, unless the expert's user id
 * equals the current user's id.
 */
package com.albetix.quanzi.adapter.qa;

import android.view.View;

import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.model.question.DataParser;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;

class ExpertClickListener implements View.OnClickListener {

	final DataParser expert;
	final ExpertAdapter adapter;

	ExpertClickListener(ExpertAdapter adapter, DataParser expert) {
		this.adapter = adapter;
		this.expert = expert;
	}

	@Override
	public void onClick(View v) {
		if (adapter.actionListener != null) {
			// The id is read from preferences again on each tap, so it follows whichever user is
			// stored at that moment.
			String userInfoJsonString = PrefsHelper.getString(BasicApplication
					.getAppContext(), "key_user_info_json", "");
			String selfAuthorId = QuanziDataUtils.getDataField(
					userInfoJsonString, "id");
			// ignore clicks on the current user's own entry
			if (expert != null && !expert.getUserid().equals(selfAuthorId)) {
				adapter.actionListener.onItemClick(expert, 7);
			}
		}
	}
}

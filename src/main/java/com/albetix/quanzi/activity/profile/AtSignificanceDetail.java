/*
 * Shows profile details passed in the "significanceDetail" bundle of the launching intent. The
 * name goes to both the action bar and the nickname label, followed by the state and the nation.
 * The motto, introduction and hobby use fallback strings when empty. The share button is always
 * hidden, and going back through the button or the system key finishes with a slide-out animation.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;

public class AtSignificanceDetail extends BaseActivity {

	@Bind(R.id.ib_back)
	ImageButton mIbBack;
	@Bind(R.id.ib_share)
	ImageButton mIbShare;
	@Bind(R.id.tv_actionbar_left)
	TextView mTvActionbarLeft;

	/* UI to bind the detail data */
	@Bind(R.id.tv_ta_nickname)
	TextView mTvTaNickname;
	@Bind(R.id.tv_ta_im_state)
	TextView mTvTaImState;
	@Bind(R.id.tv_im_nation)
	TextView mTvImNation;
	@Bind(R.id.tv_ta_signature)
	TextView mTvTaSignature;
	@Bind(R.id.tv_ta_introduce)
	TextView mTvTaIntroduce;
	@Bind(R.id.tv_ta_hobby)
	TextView mTvTaHobby;

	private Bundle detailBundle;

	@Override
	public int getContentViewId() {
		return R.layout.layout_at_significance_detail;
	}

	@Override
	public String getActionBarTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detailBundle = getIntent().getBundleExtra("significanceDetail");
		bindDetailViews();
	}

	@OnClick(R.id.ib_back)
	public void onClick() {
		onBackPressed();
	}

	private void bindDetailViews() {
		mIbShare.setVisibility(View.INVISIBLE);
		// Without the bundle, every label keeps its layout text and nothing else is set.
		if (detailBundle != null) {
			mTvActionbarLeft.setText(detailBundle.getString("name"));
			mTvTaNickname.setText(detailBundle.getString("name"));
			mTvTaImState.setText(detailBundle.getString("imState"));
			mTvImNation.setText(detailBundle.getString("imNation"));

			String motto = detailBundle.getString("motto");
			String introduction = detailBundle.getString("introduction");
			String hobby = detailBundle.getString("hobby");

			// Only an empty string falls back to the default text. A missing key gives null, which
			// "".equals rejects, so null is passed to setText unchanged.
			mTvTaSignature.setText("".equals(motto) ? getString(R.string.ta_default_signature) : motto);
			mTvTaIntroduce.setText("".equals(introduction) ? getString(R.string.ta_introduce_default) : introduction);
			mTvTaHobby.setText("".equals(hobby) ? getString(R.string.ta_hobby_default) : hobby);
		}
	}

	@Override
	public void onBackPressed() {
		// After super, finish and the transition override replace the default exit animation with
		// in_from_left and out_from_right.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
}

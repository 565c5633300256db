/*
 * Collects a suggestion and an optional phone number and posts them to the feedback page. onCreate
 * hides the right action bar text, opens the keyboard and attaches the submit listener.
 * submitFeedback trims both inputs, rejects an empty suggestion with a toast and sends the rest
 * through MiscRequestTask, with FeedBackCallback receiving the reply.
 */
package com.albetix.quanzi.activity.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.MiscRequestTask;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;

public class AtFeedBack extends BaseActivity {
	/**
	 * Set to this in onCreate, then used to build the post data and to hide the keyboard on back.
	 */
	Activity activity;
	@Bind(R.id.et_user_feedback)
	EditText et_user_feedback;
	@Bind(R.id.et_user_tel)
	EditText et_user_tel;
	@Bind(R.id.btn_commit)
	Button btn_commit;
	@Bind(R.id.tv_actionbar_right)
	TextView tv_actionbar_right;
	@Bind(R.id.parentPanel)
	LinearLayout parentPanel;
	
	@Override
	public String getActionBarTitle() {
	    return "建议反馈";
	}
	@Override
    public int getContentViewId() {
        return R.layout.layout_at_feedback;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_actionbar_right.setVisibility(View.INVISIBLE);
		activity = this;
		initListeners();
	}
	private void initListeners() {
		UiUtils.forceShowKeyboard(this);
		btn_commit.setOnClickListener(new FeedBackSubmitClickListener(this));
	}

	final void submitFeedback() {
		String feedbackContent = et_user_feedback.getText().toString().trim();
		String feedbackTel = et_user_tel.getText().toString().trim();
		
		if (!feedbackContent.isEmpty()) {
			if (!feedbackTel.isEmpty()) {
				// The phone number is appended after a "#", so "Nice app" and "12345" become "Nice
				// app#12345"; an empty number leaves the text unchanged.
				feedbackContent += "#" + feedbackTel;
			}
			String postData = QuanziDataUtils.buildPostString(activity,
					new String[] {
							"http://m.portal.example/feedback/app.html",
							feedbackContent });
			new MiscRequestTask(this, new FeedBackCallback(this), true).execute("http://m.portal.example/feedback/app.html", postData);
		} else {
			ToastUtils.show(context, "亲，给点建议吧~");
		}
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
        UiUtils.hideKeyboard(activity);
	}
}

/*
 * Shows two notice rows, one for questions and answers and one for private messages, and fetches
 * their counts on every resume. loadNotices queues a Gson request. Its response listener stores
 * the parsed result in data and calls refreshNoticeViews, which fills each row or falls back to a
 * default text. Taps on the rows open the matching web screens, and onDestroy cancels anything
 * still queued under the request tag.
 */
package com.albetix.quanzi.activity.notice;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.model.tribe.HomeMsgCenter;
import com.albetix.quanzi.request.GsonRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.UiUtils;

public class AtHomeMsgCenter extends BaseActivity {

	@Bind(R.id.ib_back) ImageButton mIbBack;
	@Bind(R.id.iv_home_qa) ImageView mIvHomeQa;
	@Bind(R.id.tv_qa_time) TextView mTvQaTime;
	@Bind(R.id.tv_note_qa) TextView mTvNoteQa;
	@Bind(R.id.tv_qa_sum) TextView mTvQaSum;
	@Bind(R.id.ll_home_qa) LinearLayout mLlHomeQa;
	@Bind(R.id.iv_home_msg) ImageView mIvHomeMsg;
	@Bind(R.id.tv_msg_time) TextView mTvMsgTime;
	@Bind(R.id.tv_note_msg) TextView mTvNoteMsg;
	@Bind(R.id.tv_msg_sum) TextView mTvMsgSum;
	@Bind(R.id.ll_home_msg) LinearLayout mLlHomeMsg;

	/**
	 * Last parsed payload, written by HomeMsgResponseListener; it stays null until the first
	 * successful response.
	 */
	HomeMsgCenter.DataEntity data;

	@Override
	public int getContentViewId() {
		return R.layout.activity_home_center_msg;
	}

	@Override
	public String getActionBarTitle() {
		return null;
	}

	/**
	 * Refetches each time the screen comes back, so the counts are fetched again after returning
	 * from AtMyQa or AtMyMessage.
	 */
	@Override protected void onResume() {
		super.onResume();
		loadNotices();
	}

	/**
	 * The request is queued under the tag "msgHomeCenter", its own: AtMain's badge requests carry
	 * "msgCenter", and AtMain resumes before this screen is destroyed.
	 */
	public void loadNotices() {
		RequestHelper.addRequest(
				new GsonRequest("http://m.portal.example/index/getMessageNotice", new MessageCenterTypeToken(this),
						new HomeMsgResponseListener(this), new HomeMsgErrorListener(this)), "msgHomeCenter");
	}
	
	final void refreshNoticeViews() {
		// Skips the refresh when no response has arrived yet or the views were already unbound,
		// for example when a reply lands after the screen is torn down.
		if (data == null || mTvNoteQa == null || mTvNoteMsg == null) {
			return;
		}
		//refresh QA notices
		if (!"0".equals(data.qa.noctice_num)) {
			mTvNoteQa.setText(data.qa.desc);
			if (mTvQaTime != null && mTvQaSum != null) {
				mTvQaTime.setText(data.qa.formated_time);
				mTvQaTime.setVisibility(View.VISIBLE);
				mTvQaSum.setText(data.qa.noctice_num);
				mTvQaSum.setVisibility(View.VISIBLE);
			}
		} else {
			mTvNoteQa.setText(getString(R.string.my_qa_default));
			if (mTvQaTime != null && mTvQaSum != null) {
				mTvQaTime.setVisibility(View.INVISIBLE);
				mTvQaSum.setVisibility(View.INVISIBLE);
			}
		}
		//refresh MSG notices
		if (!"0".equals(data.message.noctice_num)) {
			mTvNoteMsg.setText(data.message.desc);
			if (mTvMsgTime != null && mTvMsgSum != null) {
				mTvMsgTime.setText(data.message.formated_time);
				mTvMsgTime.setVisibility(View.VISIBLE);
				mTvMsgSum.setText(data.message.noctice_num);
				mTvMsgSum.setVisibility(View.VISIBLE);
			}
		} else {
			mTvNoteMsg.setText(getString(R.string.personal_chat_default));
			if (mTvMsgTime != null && mTvMsgSum != null) {
				mTvMsgTime.setVisibility(View.INVISIBLE);
				mTvMsgSum.setVisibility(View.INVISIBLE);
			}
		}
	}

	@OnClick({R.id.ib_back, R.id.ll_home_qa, R.id.ll_home_msg}) public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
				break;
			case R.id.ll_home_qa:
				EventTracker.trackClick("104011");
				// Opens the QA screen through the login check, passing this screen's name as the
				// caller tag.
				UiUtils.startActivityIfLoggedIn(activity, AtMyQa.class, false, "AtHomeMsgCenter", null);
				break;
			case R.id.ll_home_msg:
				EventTracker.trackClick("104012");
				UiUtils.startActivityIfLoggedIn(activity, AtMyMessage.class, false, "AtHomeMsgCenter", null);
				break;
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		RequestHelper.cancelRequests("msgHomeCenter");
	}
}

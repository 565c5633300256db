/*
 * Handles the outcome of posting a reply from AtQAReplyDetail. On success it toasts, empties
 * etAnswer, resets answerId to empty and reloads the WebView. On the secondary path it only toasts
 * the given text; primaryText is never used.
 */
package com.albetix.quanzi.activity.qa;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;

class ReplyPostCallback implements OnPairTextListener {
	final AtQAReplyDetail detail;

	ReplyPostCallback(
			AtQAReplyDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPrimaryText(
			String primaryText) {
		Toast.makeText(detail.context,
                detail.getString(R.string.answer_succeed),
                Toast.LENGTH_SHORT)
				.show();
        detail.etAnswer.setText("");
        detail.answerId = "";
        detail.mMyQACommentWebView.reload();
	}

	@Override
	public void onSecondaryText(
			String secondaryText) {
		Toast.makeText(detail.context,
                secondaryText,
				Toast.LENGTH_SHORT)
				.show();
	}
}

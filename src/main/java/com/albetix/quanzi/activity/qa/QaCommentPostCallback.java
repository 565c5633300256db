/*
 * Handles the outcome of posting an answer from AtQAComment. On success it shows a toast, empties
 * the input, resets answerTargetId to empty and reloads the page. The secondary path only toasts
 * the text it receives, and the primary text is never used.
 */
package com.albetix.quanzi.activity.qa;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;

class QaCommentPostCallback
		implements
			OnPairTextListener {
	final AtQAComment comment;

	QaCommentPostCallback(
			AtQAComment comment) {
		this.comment = comment;
	}

	@Override
	public void onPrimaryText(
			String primaryText) {
		Toast.makeText(comment.context,
                comment.getString(R.string.answer_succeed),
                Toast.LENGTH_SHORT)
				.show();
        comment.etAnswer.setText("");
        comment.answerTargetId = "";
        comment.qaCommentWebView.reload();
	}

	@Override
	public void onSecondaryText(
			String secondaryText) {
		Toast.makeText(comment.context,
                secondaryText,
				Toast.LENGTH_SHORT)
				.show();
	}
}

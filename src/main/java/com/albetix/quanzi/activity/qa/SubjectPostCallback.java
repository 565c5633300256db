/*
 * Handles the outcome of posting a question from AtQASubject. On success it toasts, empties
 * etAnswer and reloads the WebView; unlike the answer callbacks, it resets no target id. The
 * secondary path toasts the text it receives.
 */
package com.albetix.quanzi.activity.qa;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;

class SubjectPostCallback
		implements OnPairTextListener {
	final AtQASubject subject;

	SubjectPostCallback(
			AtQASubject subject) {
		this.subject = subject;
	}

	@Override
	public void onPrimaryText(
			String primaryText) {
		Toast.makeText(subject.context,
                subject.getString(R.string.ask_succeed),
                Toast.LENGTH_SHORT)
				.show();
        subject.etAnswer.setText("");
        subject.mMyQACommentWebView.reload();
	}

	@Override
	public void onSecondaryText(
			String secondaryText) {
		Toast.makeText(subject.context,
                secondaryText,
				Toast.LENGTH_SHORT)
				.show();
	}
}

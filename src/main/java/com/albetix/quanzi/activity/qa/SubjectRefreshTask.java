/*
 * Runnable that refreshes the subject page when the network is up, or wipes the WebView and warns
 * the user when it is not.
 */
package com.albetix.quanzi.activity.qa;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.NetworkUtil;

class SubjectRefreshTask
		implements Runnable {
	final AtQASubject.JsBridge holder;

	SubjectRefreshTask(
			AtQASubject.JsBridge holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (NetworkUtil.isNetworkAvailable(holder.subject.context)) {
			holder.subject.mMyQACommentWebView.loadUrl(holder.subject.subjectUrl);
            // The error flag is cleared only on this branch; the offline branch leaves
            // hasLoadError as it was.
            holder.subject.hasLoadError = false;
		} else {
			// When offline, the cache and history are cleared instead of loading, and a
			// network-error toast follows.
			holder.subject.mMyQACommentWebView.clearCache(true);
            holder.subject.mMyQACommentWebView.clearHistory();
			Toast.makeText(holder.subject.context,
                    R.string.net_error_remind,
                    Toast.LENGTH_SHORT).show();
		}
	}
}

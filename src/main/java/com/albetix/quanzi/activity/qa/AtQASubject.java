/*
 * Shows one subject page in a WebView and lets a signed-in user post an answer to it. The page URL
 * comes from the first element of a string-array intent extra. After each page finishes, WebClient
 * injects scripts that hand page globals to JsBridge, which stores the share texts, subject id,
 * specialist and label that submitAnswer later posts. Links starting with "ios:" become native
 * actions: opening a profile or question, focusing the answer box, or starting login. On a load
 * error a bundled error page replaces the content, and hasLoadError and errorPageUrl carry that
 * state from onReceivedError through onPageStarted to onPageFinished.
 */
package com.albetix.quanzi.activity.qa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

import java.io.UnsupportedEncodingException;

public class AtQASubject extends BaseActivity {

	String subjectUrl = "";

	@Bind(R.id.ib_back)
	ImageButton mIbBack;

	@Bind(R.id.ib_share)
	ImageButton mIbShare;

	@Bind(R.id.myQACommentWebView)
	WebView mMyQACommentWebView;

	@Bind(R.id.et_answer)
	EditText etAnswer;

	@Bind(R.id.tv_send)
	TextView mTvSend;

	@Bind(R.id.progressBar)
	ProgressBar progressBar;
	@Bind(R.id.tv_actionbar_left)
	TextView tv;
	@Bind(R.id.commentPanel)
	LinearLayout commentPanel;

	/**
	 * These start empty, and labelText starts null. Only JsBridge callbacks fill them, after a
	 * page finishes, and submitAnswer sends whatever they hold at that moment.
	 */
	private String subjectId = "";
	private String specialistName = "";
	private String labelText;
	private String pendingText = "";
	private String pageTitle = "";
	private String errorPageUrl = "";
	String shareTitle;
	private String shareFriendTitle;
	String shareImgUrl;
	String shareDesc;

	/**
	 * pageLoaded is false from page start until page finish. hasLoadError is set by
	 * onReceivedError and cleared only when a page other than the error page starts.
	 */
	boolean pageLoaded = false;
	boolean hasLoadError = false;

	@Override
	public int getContentViewId() {
		return R.layout.layout_at_qa_subject;
	}

	@Override
	public String getActionBarTitle() {
		return "每周一问";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called by hand before loadWebView, so subjectUrl is already set when the first load
		// starts.
		onNewIntent(getIntent());
		commentPanel.setVisibility(View.GONE);
		setupShareButton();
		loadWebView();
		setupAnswerTouch();
	}

	private void setupAnswerTouch() {
		etAnswer.setOnTouchListener(new SubjectTouchListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			String[] strings = intent
					.getStringArrayExtra("com.albetix.albetix.intent_extra_key");
			// Only the first element is used, so the array must hold at least one. For an id of 7,
			// the URL ends in subject_id=7.
			if (strings != null) {
				subjectUrl = "http://m.questions.example/qa_question/specialSubject?subject_id="
						+ strings[0];
				Logger.debug("debugAtQASubject", "subjectID: " + subjectUrl);
			}
		}
	}

	private void setupShareButton() {
		mIbShare.setOnClickListener(new SubjectClickListener(this));
	}

	private void loadWebView() {
		UiUtils.initWebView(context, mMyQACommentWebView, subjectUrl);
		// The name local_obj must match the window.local_obj calls injected in onPageFinished and
		// the name removed in onDestroy.
		mMyQACommentWebView.addJavascriptInterface(new JsBridge(),
				"local_obj");
		mMyQACommentWebView.setWebViewClient(new WebClient());
		mMyQACommentWebView.setWebChromeClient(new ChromeClient());
		mMyQACommentWebView.loadUrl(subjectUrl);
	}

	private void updateProgress(int progress) {
		if (progressBar != null) {
			progressBar.setProgress(progress);
		}
	}

	private void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	private void showProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v) throws UnsupportedEncodingException {
		switch (v.getId()) {
		case R.id.tv_send:
			submitAnswer();
			break;
		}
	}

	private void submitAnswer() {
		// When the flag stored under this preference key is false, the login screen starts instead
		// of a post.
		if (PrefsHelper.getBoolean(context, "\u0192",
				false)) {
			// A null or empty answer shows a prompt toast and posts nothing.
			if (etAnswer != null && etAnswer.getText() != null
					&& !etAnswer.getText().toString().isEmpty()) {
				String content = etAnswer.getText().toString();// 回复内容
				String answerUserId = QuanziDataUtils.getDataField(
						PrefsHelper.getString(context,
								"key_user_info_json", ""), "id");// 回答用户ID
				String submitUrl = "http://m.questions.example/qa_question/save.html";
				// buildPostString receives the values in this order: target URL, answer text, an
				// empty slot, label, answering user id, specialist and subject id. The last three
				// come from the page through JsBridge.
				String[] params = { submitUrl, content, "", labelText,
						answerUserId, specialistName, subjectId };
				try {
					String postStr = QuanziDataUtils.buildPostString(activity,
							params);
					Logger.debug("AtQASubject", "postStr:" + postStr);
					new SimpleRequestTask(activity, new SubjectPostCallback(
							this)).execute(new String[] {
							"http://m.questions.example/qa_question/save.html", postStr });
				} catch (Exception e) {
					// Failures while building or starting the post are only logged, and the user
					// sees no message.
					Logger.debug("debug", e.toString());
				}
			} else {
				Toast.makeText(context, R.string._question_describe,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			UiUtils.startLoginActivity(activity, "AtQASubject");
		}
	}

	private class ChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			updateProgress(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, android.os.Message resultMsg) {
			return true;
		}
	}

	private final class WebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("debug", "AtQASubject shareTargetUrl: " + url);
			// For ios:jumpIntoUserInfo:42, split gives [ios, jumpIntoUserInfo, 42]. The profile of
			// user 42 opens only when 42 differs from the id in the stored user info, and a URL
			// with fewer than three parts is ignored.
			if (url.startsWith("ios:jumpIntoUserInfo")) {
				String[] dataStrings = url.split(":");
				String userId = QuanziDataUtils.getDataField(PrefsHelper
						.getString(context, "key_user_info_json", ""),
						"id");
				if (dataStrings.length > 2) {
					if (!dataStrings[2].equals(userId)) {
						UiUtils.startActivityWithString(activity,
								AtOtherUserCenter.class, dataStrings[2]);
					}
				}
			} else if (url.startsWith("ios:jumpIntoQuestion")) {
				// The third colon-separated part is appended to the site host, so a part of
				// /qa_question/5 opens AtQAComment on that path.
				String questionUrl = "http://m.questions.example"
						+ url.split(":")[2];
				UiUtils.startActivityWithStrings(activity, AtQAComment.class,
						new String[] { questionUrl, "", "" });
			} else if (url.contains("ios:callReply")) {
				// Matched anywhere in the URL, not only as a prefix. A signed-in user gets the
				// answer box focused with the keyboard forced open; otherwise login starts.
				if (!PrefsHelper.getBoolean(context,
						"\u0192", false)) {
					UiUtils.startLoginActivity(activity, "AtQAComment");
				} else {
					etAnswer.requestFocus();
					UiUtils.forceShowKeyboard(AtQASubject.this);
				}
			} else if (url.contains("ios:login")) {
				if (!PrefsHelper.getBoolean(context,
						"\u0192", false)) {
					UiUtils.startLoginActivity(activity, "AtQASubject");
				}
			} else {
				// Every other URL loads in this same WebView. Returning true below keeps the
				// WebView from handling any URL on its own.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pageLoaded = false;
			// The error page's own start leaves hasLoadError set, so when it finishes the comment
			// panel stays hidden. Any other page clears the error state.
			if (!"file:///android_asset/neterror.html".equals(url)) {
				hasLoadError = false;
				errorPageUrl = "";
			}
			showProgress();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			pageLoaded = true;
			hideProgress();
			if (commentPanel != null && !hasLoadError) {
				commentPanel.setVisibility(View.VISIBLE);
			} else if (commentPanel != null && hasLoadError) {
				commentPanel.setVisibility(View.GONE);
			}

			pageTitle = view.getTitle();
			// Each script passes one page global to the matching JsBridge method, or an empty
			// string when that global is absent. A page that never finishes leaves the fields at
			// their earlier values.
			view.loadUrl("javascript:window.local_obj.getShareTitle(window.APP_SHARE_TITLE ? window.APP_SHARE_TITLE  : '');");
			view.loadUrl("javascript:window.local_obj.getShareFriendTitle(window.APP_SHARE_FRIEND_TITLE ? window.APP_SHARE_FRIEND_TITLE  : '');");
			view.loadUrl("javascript:window.local_obj.getShareImgUrl(window.APP_SHARE_IMG ? window.APP_SHARE_IMG : '');");
			view.loadUrl("javascript:window.local_obj.getShareDesc(window.APP_SHARE_FRIEND_DESC ? window.APP_SHARE_FRIEND_DESC : '');");
			view.loadUrl("javascript:window.local_obj.getSubjectId(window.SUBJECT_ID ? window.SUBJECT_ID : '');");
			view.loadUrl("javascript:window.local_obj.getSpecialist(window.SPECIALIST ? window.SPECIALIST : '');");
			view.loadUrl("javascript:window.local_obj.getLabel(window.LABEL ? window.LABEL : '');");
			// After the error page finishes, the cache and back history are cleared. errorPageUrl
			// stays set until a non-error page starts.
			if (errorPageUrl.equals("file:///android_asset/neterror.html")) {
				view.clearCache(true);
				view.clearHistory();
			}
		}

		@Override
		public void onReceivedError(final WebView view, int errorCode,
				String description, String failingUrl) {
			Logger.debug("debug", "errorCode: " + errorCode);
			// These are set before the error page loads, so onPageStarted and onPageFinished can
			// recognise it.
			hasLoadError = true;
			errorPageUrl = "file:///android_asset/neterror.html";
			commentPanel.setVisibility(View.GONE);
			view.loadUrl("file:///android_asset/neterror.html");
		}

	}

	/**
	 * Page JavaScript calls these methods through local_obj. WebView runs such calls on its own
	 * thread, not the main thread, so reload posts its work back through the WebView.
	 */
	final class JsBridge {
		final AtQASubject subject = AtQASubject.this;
		private JsBridge() {
		}

		@JavascriptInterface
		public void getShareTitle(String message) {
			Logger.debug("debugAtQASubject", "getShareTitle: " + message);
			shareTitle = message;
		}

		@JavascriptInterface
		public void getShareFriendTitle(String message) {
			Logger.debug("debugAtQASubject", "getShareFriendTitle: " + message);
			shareFriendTitle = message;
		}

		@JavascriptInterface
		public void getShareImgUrl(String message) {
			Logger.debug("debugAtQASubject", "getShareImgUrl: " + message);
			shareImgUrl = message;
		}

		@JavascriptInterface
		public void getShareDesc(String message) {
			Logger.debug("debugAtQASubject", "getShareDesc: " + message);
			shareDesc = message;
		}

		@JavascriptInterface
		public void getSubjectId(String message) {
			Logger.debug("debugAtQASubject", "getSubjectId: " + message);
			subjectId = message;
		}

		@JavascriptInterface
		public void getSpecialist(String message) {
			Logger.debug("debugAtQASubject", "getSpecialist: " + message);
			specialistName = message;
		}

		@JavascriptInterface
		public void getLabel(String message) {
			Logger.debug("debugAtQASubject", "getLabel: " + message);
			labelText = message;
		}

		@JavascriptInterface
		public void reload(String message) {
			Logger.debug("debugAtQASubject", "message:" + message);
			mMyQACommentWebView.post(new SubjectRefreshTask(this));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mMyQACommentWebView != null) {
			mMyQACommentWebView.resumeTimers();
			// Reloads on every resume, including the first one right after onCreate has already
			// started loading.
			mMyQACommentWebView.reload();
		}
	}

	@Override
	protected void onDestroy() {
		if (mMyQACommentWebView != null) {
			mMyQACommentWebView.stopLoading();
			mMyQACommentWebView.removeJavascriptInterface("local_obj");
			mMyQACommentWebView.destroy();
		}
		super.onDestroy();
	}

}

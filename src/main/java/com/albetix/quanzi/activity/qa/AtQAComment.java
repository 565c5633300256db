/*
 * Shows one question-and-answer page in an embedded web view, with a bottom panel for posting an
 * answer. onCreate binds the views, sets up the action bar and loads the URL and question id
 * passed in the intent, installing a web view client, a chrome client and a JavaScript bridge
 * named local_obj. When a page finishes, the client runs JavaScript that passes page globals back
 * through the bridge. Those globals fill the question id, share texts, favorite state and project
 * id that the send, collect and share actions later read. Links starting with ios: are intercepted
 * and turned into screen launches or answer-target changes instead of page loads.
 */
package com.albetix.quanzi.activity.qa;

import android.app.Activity;
import android.app.Dialog;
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
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.activity.project.AtProjectDetail;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.ObservableWebView;
import com.albetix.quanzi.view.showtipsview.GuideTipsView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class AtQAComment extends BaseActivity {
	@Bind(R.id.myQACommentWebView)
	ObservableWebView qaCommentWebView;

	@Bind(R.id.et_answer)
	EditText etAnswer;
	@Bind(R.id.progressBar)
	ProgressBar progressBar;
	@Bind(R.id.tv_actionbar_left)
	TextView tv;
	@Bind(R.id.iv_collect)
	ImageButton ivCollect;
	
	@Bind(R.id.commentPanel)
	LinearLayout commentPanel;
	@Bind(R.id.parentPanel)
	LinearLayout parentPanel;

	@Bind(R.id.tv_send)
	TextView tvSend;

	@Bind(R.id.ll_guide_collect)
	LinearLayout llGuideCollect;
	
	/**
	 * Holds the error page address after a load error. While it is set, each finished page clears
	 * cache and history, and it is reset only once the error page itself has finished.
	 */
	private String lastFailedUrl = "";
	/**
	 * Starts as the second intent string and is replaced by the page's Q_ID only when the bridge
	 * gets a non-empty value. It is appended to the favorite endpoints and sent with answers.
	 */
	private String questionId = "";
	/**
	 * Empty means the answer targets the question itself. Floor links and login ios: links set it
	 * to a parameter from the link, and submitAnswer sends it as is.
	 */
	String answerTargetId = "";

	Activity activity;

	String shareTitle;
	String shareImgUrl;
	String shareDesc;

	private Dialog dialog;
	private String shareFriendTitle;
	String questionUrl = "";
	private String pageTitle = "";
	boolean pageFinished = false;
	/**
	 * Zero selects the favorite endpoint in toggleCollect, and any other value selects the
	 * unfavorite one. It is set from the page's APP_IS_FAVORITE through the bridge.
	 */
	int favoriteState = 0;
	/**
	 * Static, so the last project id written by any instance's page is seen by every instance.
	 */
	public static String projectId = "";

	@Override
	public int getContentViewId() {
		return R.layout.layout_at_my_qa_comment;
	}

	@Override
	public String getActionBarTitle() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		Logger.debug("AtQAComment", "onCreate");
		initActionBar(getString(R.string.question_qa_detail),
				getString(R.string.question_qa_share));
		activity = this;

		// Stays hidden until onPageFinished makes it visible at the end of the first load.
		commentPanel.setVisibility(View.GONE);

		loadIntentUrl();
		setListeners();
	}

	final void showGuide() {
		GuideTipsView guideTipsView = new GuideTipsView(this);
		guideTipsView.setBackgroundAlpha(110).setDisplayOnce(true).setCloseOnTouch(true)
				.setCircleColor(R.color.white).setDelay(1000).setTarget(llGuideCollect)
				.setImage(R.mipmap.guide_mark).build().show(this);
		// Writing false right after showing means onResume, which reads this flag with a default
		// of true, stops queueing the guide after the first time.
		PrefsHelper.putBoolean(context, "guide_mark_qa", false);
	}

	private void setListeners() {
		etAnswer.setOnFocusChangeListener(new AtQACommentFocusListener(this));

		etAnswer.setOnTouchListener(new AtQACommentTouchListener(this));

		qaCommentWebView
				.setOnScrollChangedCallback(new AtQACommentScrollListener(this));

	}

	private void updateProgress(int progress) {
		if (progressBar != null)
			progressBar.setProgress(progress);
	}

	private void hideProgress() {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

	private void showProgress() {
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	private void loadIntentUrl() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			// Expects a string array with at least two items: the page URL first and the question
			// id second. With fewer items, or no extras, nothing is loaded and no web view clients
			// are installed.
			String[] url_questionId = getIntent().getExtras().getStringArray(
					"com.albetix.albetix.intent_extra_key");
			if (url_questionId != null && url_questionId.length > 1) {
				questionUrl = url_questionId[0];
				questionId = url_questionId[1];

				UiUtils.initWebView(context, qaCommentWebView, questionUrl);
				// The name local_obj must match the window.local_obj calls injected in
				// onPageFinished.
				qaCommentWebView.addJavascriptInterface(new CommentJsBridge(),
						"local_obj");
				qaCommentWebView.setWebViewClient(new CommentWebViewClient());
				qaCommentWebView.setWebChromeClient(new CommentChromeClient());
				qaCommentWebView.loadUrl(questionUrl);
			}
		}
	}

	private void initActionBar(String title, String shareText) {
		tv = (TextView) findViewById(R.id.tv_actionbar_left);
		tv.setText(title);
		// INVISIBLE rather than GONE keeps the button's space in the bar layout.
		findViewById(R.id.ib_call).setVisibility(View.INVISIBLE);
		findViewById(R.id.ib_back).setOnClickListener(
				new AtQACommentBackClickListener(this));
		findViewById(R.id.ib_share).setOnClickListener(
				new AtQACommentShareClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (etAnswer.hasFocus()) {
			UiUtils.hideKeyboard(activity);
		}
		AtQA.reloadOnResume = false;
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.debug("AtQAComment", "onNewIntent");
		// Reloads the current page only; the new intent's extras are not read, so the shown
		// question stays the same.
		qaCommentWebView.reload();
	}

	public void onClick(View v) throws UnsupportedEncodingException {
		switch (v.getId()) {
		case R.id.tv_send:
			// The send button has two roles. With the answer field focused it posts the answer;
			// otherwise it records a click and opens the ask screen for a logged-in user.
			// submitAnswer moves focus to the web view after sending, so the next tap takes the
			// second path.
			if (etAnswer.isFocused()) {
				submitAnswer();
			} else {
				EventTracker.trackClick("109007");
				UiUtils.startActivityIfLoggedIn(activity, AtAsk.class, false,
						"AtQAComment", null);
			}
			break;
		case R.id.iv_collect:
		case R.id.ll_guide_collect:
			toggleCollect();
			break;
		default:
			break;
		}
	}

	private void toggleCollect() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The tracked state is the value before the toggle: favoriteState 0 gives "0", and any
		// other value gives "1".
		map.put("state", favoriteState == 0 ? "0" : "1");
		map.put("url", questionUrl);
		EventTracker.trackClick("109009", map);
		// When this boolean preference is false or absent, the login screen opens and no request
		// is sent.
		if (!PrefsHelper.getBoolean(context, "ƒ", false)) {
			UiUtils.startLoginActivity(activity, "AtQAComment");
		} else {
			// For example, with favoriteState 0 and questionId 42 the favorite path ending in 42
			// is requested. The response goes to the collect listener, or to the error listener on
			// failure.
			String url = favoriteState == 0 ? "http://m.askboard.example/qa_question/favorite/"
					+ questionId
					: "http://m.askboard.example/qa_question/unfavorite/"
							+ questionId;
			AtQACommentRequest request = new AtQACommentRequest(this, url,
					new AtQACommentCollectListener(this),
					new AtQACommentCollectErrorListener(this));
			RequestHelper.addRequest(request, "collect");
		}
	}

	private void submitAnswer() {
		if (PrefsHelper.getBoolean(context, "ƒ", false)) {
			// Empty or missing text only shows a prompt toast, and nothing is sent.
			if (etAnswer != null && etAnswer.getText() != null
					&& !etAnswer.getText().toString().isEmpty()) {
				String answerContent = etAnswer.getText().toString();
				String data_string = PrefsHelper.getString(context,
						"key_user_info_json", "");
				String user_id = QuanziDataUtils.getDataField(data_string, "id");
				String url = "http://m.askboard.example/qa_answer/save.html";
				// buildPostString receives these values in this order: url, content, question id,
				// target id, user id. The user id is the "id" field of the stored user info JSON,
				// and an empty answerTargetId is passed as an empty string.
				String[] params = new String[] { url, answerContent,
						questionId, answerTargetId, user_id };
				String postString = QuanziDataUtils.buildPostString(context,
						params);
				new SimpleRequestTask(activity, new QaCommentPostCallback(this)).execute(
						url, postString);
				// Taking focus away from the answer field switches tv_send back to its ask role in
				// onClick.
				qaCommentWebView.requestFocus();
			} else {
				Toast.makeText(context, R.string._question_describe,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			UiUtils.startLoginActivity(activity, "AtQAComment");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume restarts the web view timers and reloads the page. The favorite state and
		// share values are then read again through onPageFinished, for example after returning
		// from the login screen.
		if (qaCommentWebView != null) {
			qaCommentWebView.resumeTimers();
			qaCommentWebView.reload();
		}

		if (dialog != null) {
			dialog.dismiss();
		}

		// The default of true means a first run queues the runnable. post runs it later on the UI
		// thread instead of inside onResume.
		if (PrefsHelper.getBoolean(context, "guide_mark_qa", true)) {
			llGuideCollect.post(new AtQACommentRefreshRunnable(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (qaCommentWebView != null)
			qaCommentWebView.destroy();
	}

	private class CommentChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100 and is fed straight to the progress bar.
			updateProgress(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			return true;
		}
	}

	private final class CommentWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.debug("debug", "AtQAComment shareTargetUrl: " + url);
			// Every branch returns true, so the web view never navigates on its own; ordinary URLs
			// reach the final else and are loaded explicitly. Branch order matters:
			// jumpIntoQuestionReply is tested before jumpIntoQuestion, whose prefix it shares. The
			// branches that use contains match the marker anywhere in the URL.
			if (url.startsWith("ios:jumpIntoUserInfo")) {
				UiUtils.startUserCenter(activity, url);
			} else if (url.contains("ios:back")) {
				ToastUtils.show(context, "删除成功!");
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_from_right);

			} else if (url.startsWith("ios:jumpIntoLabelList")) {
				// The third colon-separated part is passed as the only string; for example,
				// ios:jumpIntoLabelList:7 passes 7.
				String[] labelInfo = url.split(":");
				String[] params = new String[] { labelInfo[2] };
				UiUtils.startActivityWithStrings(activity,
						AtTagSubject.class, params);
			} else if (url.contains("ios:jumpIntoIMAssess")) {
				UiUtils.startEvaluateActivity(activity);
			} else if (url.startsWith("ios:jumpIntoQuestionReply")) {
				// The third part is a path like ".../<answerId>.html"
				String[] shareTargetIdArray = url.split(":");
				String qaReplyUrl = "http://m.askboard.example"
						+ shareTargetIdArray[2];
				String answerID = "";
				// Example: a third part of /x/42.html gives id_index 3 and html_index 5, so
				// answerID is 42. The reply screen gets the full reply URL, the answer id and the
				// current question id.
				int id_index = shareTargetIdArray[2].lastIndexOf("/") + 1;
				int html_index = shareTargetIdArray[2].lastIndexOf(".");
				answerID = shareTargetIdArray[2].substring(id_index, html_index);
				Logger.debug("AtQAComment", "qaReplyUrl:" + qaReplyUrl
						+ "answerID:" + answerID);

				String[] data = new String[] { qaReplyUrl, answerID, questionId };
				UiUtils.startActivityWithStrings(activity,
						AtQAReplyDetail.class, data);
			} else if (url.contains("ios:jumpIntoProject")) {
				UiUtils.startActivityWithStrings(activity,
						AtProjectDetail.class,
						QuanziDataUtils.splitSchemeParts(url));
			} else if (url.contains("ios:jumpIntoNation")) {
				String[] answerList = new String[] { QuanziDataUtils.getHttpLinkFromScheme(url), "", "" };
				UiUtils.startActivityWithStrings(activity,
						AtWebViewDefault.class, answerList);
			} else if (url.startsWith("ios:jumpIntoQuestion")) {
				// Opens another instance of this screen with an empty question id. loadIntentUrl
				// accepts this because the array has three items, and the new page's Q_ID then
				// fills the id in.
				String url_main = url.split(":")[2];
				String url_q = "http://m.askboard.example" + url_main;
				String[] answerList = new String[] { url_q, "", "" };
				UiUtils.startActivityWithStrings(activity,
						AtQAComment.class, answerList);
			} else if (QuanziDataUtils.isIosLink(url)) {
				// Floor links set the answer target and focus the input, which also makes tv_send
				// submit. For a logged-in user, login links set the target to the fifth
				// colon-separated part, or to empty when there are four or fewer parts.
				if (QuanziDataUtils.isAnswerSomeFloorLink(url)) {
					answerTargetId = QuanziDataUtils.getIosLinkParam(url);
					etAnswer.requestFocus();
				}
				if (QuanziDataUtils.isLoginLink(url)) {
					if (!PrefsHelper
							.getBoolean(context, "ƒ", false)) {
						UiUtils.startLoginActivity(activity, "AtQAComment");
					} else {
						String[] data = url.split(":");
						answerTargetId = data.length > 4 ? data[4] : "";
					}
				}

			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// pageFinished stays false while any page is loading.
			pageFinished = false;
			showProgress();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			pageFinished = true;
			hideProgress();
			mSwitchViewHelper.showContent();
			if (commentPanel != null)
				commentPanel.setVisibility(View.VISIBLE);
			// Each script below hands one page global to the matching bridge method, passing ''
			// when the global is missing. WebView calls those bridge methods on a background
			// thread, not the UI thread.
			pageTitle = view.getTitle();
			// Hand the page's variables back to the local_obj bridge
			view.loadUrl("javascript:window.local_obj.getQuestionID(window.Q_ID ? window.Q_ID  : '');");
			view.loadUrl("javascript:window.local_obj.getShareTitle(window.APP_SHARE_TITLE ? window.APP_SHARE_TITLE  : '');");
			view.loadUrl("javascript:window.local_obj.getShareFriendTitle(window.APP_SHARE_FRIEND_TITLE ? window.APP_SHARE_FRIEND_TITLE  : '');");
			view.loadUrl("javascript:window.local_obj.getShareImgUrl(window.APP_SHARE_IMG ? window.APP_SHARE_IMG : '');");
			view.loadUrl("javascript:window.local_obj.getShareDesc(window.APP_SHARE_FRIEND_DESC ? window.APP_SHARE_FRIEND_DESC : '');");
			view.loadUrl("javascript:window.local_obj.getAppIsFavorite(window.APP_IS_FAVORITE ? window.APP_IS_FAVORITE : '');");
			view.loadUrl("javascript:window.local_obj.getProjectID(window.APP_PROJECT_ID ? window.APP_PROJECT_ID : '');");
			// After an error, every finished page clears cache and history. Only when the error
			// page itself finishes is the flag reset, which stops that clearing.
			if (lastFailedUrl.equals("file:///android_asset/neterror.html")) {
				view.clearCache(true);
				view.clearHistory();
				if ("file:///android_asset/neterror.html".equals(url))
					lastFailedUrl = "";
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Logger.debug("debug", "errorCode: " + errorCode);
			// The flag is set before loading, so onPageFinished for the error page sees it.
			lastFailedUrl = "file:///android_asset/neterror.html";
			view.loadUrl("file:///android_asset/neterror.html");
		}
	}

	final class CommentJsBridge {
		final AtQAComment comment = AtQAComment.this;
		private CommentJsBridge() {
		}

		@JavascriptInterface
		public void getQuestionID(String qid) {
			Log.d("debug", "getQuestionID: " + qid);
			// An empty Q_ID keeps the question id from the intent.
			if (qid != null && !qid.isEmpty()) {
				questionId = qid;
			}
		}

		@JavascriptInterface
		public void getShareTitle(String shareTitle) {
			Log.d("debug", "getShareTitle: " + shareTitle);
			AtQAComment.this.shareTitle = shareTitle;
		}

		@JavascriptInterface
		public void getShareFriendTitle(String shareFriendTitle) {
			Log.d("debug", "getShareFriendTitle: " + shareFriendTitle);
			AtQAComment.this.shareFriendTitle = shareFriendTitle;
		}

		@JavascriptInterface
		public void getShareImgUrl(String shareImgUrl) {
			Log.d("debug", "getShareImgUrl: " + shareImgUrl);
			AtQAComment.this.shareImgUrl = shareImgUrl;
		}

		@JavascriptInterface
		public void getShareDesc(String shareDesc) {
			Log.d("debug", "getShareDesc: " + shareDesc);
			AtQAComment.this.shareDesc = shareDesc;
		}

		@JavascriptInterface
		public void getAppIsFavorite(String isFavorite) {
			Logger.debug("debugAtQAComment", "JS isFavorite: " + isFavorite);
			// Expects a decimal integer string such as "1"; Integer.valueOf throws
			// NumberFormatException for anything else. The icon update is posted to ivCollect
			// because bridge calls arrive off the UI thread.
			if (isFavorite != null && !isFavorite.isEmpty()) {
				favoriteState = Integer.valueOf(isFavorite);
				if (ivCollect != null)
					ivCollect.post(new CollectIconUpdater(this));
			}
		}

		@JavascriptInterface
		public void reload(String data) {
			// Both actions are posted to the web view so they run on the UI thread rather than the
			// bridge's thread. Without a network, only the cache cleaner is queued and a toast is
			// shown.
			if (NetworkUtil.isNetworkAvailable(context)) {
				qaCommentWebView.post(new CommentUrlLoader(this));
			} else {
				qaCommentWebView.post(new CommentCacheCleaner(this));
				Toast.makeText(context, R.string.net_error_remind,
						Toast.LENGTH_SHORT).show();
			}
		}

		@JavascriptInterface
		public void getProjectID(String id) {
			Log.d("debug", "getProjectID: " + id);
			// Unlike getQuestionID, this stores null or empty values too, and it writes the static
			// field shared by all instances.
			projectId = id;
		}
	}
}

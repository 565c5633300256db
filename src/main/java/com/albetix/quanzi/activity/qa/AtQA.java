/*
 * Shows the question-and-answer site in a WebView and turns selected links from its pages into
 * native screens. QaWebViewClient intercepts each navigation: ios: links and login-gated pages
 * open other activities, while sort and label pages load in place with a matching title. After
 * each page finishes, injected script passes the page's project id and consult link to the
 * local_obj bridge, which accepts them only while the current page is on the site host. Load
 * errors swap in a bundled error page, and a flag makes the next finished loads clear cache and
 * history.
 */
package com.albetix.quanzi.activity.qa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.project.AtReservation;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

public class AtQA extends BaseActivity {

	@Bind(R.id.qaWebView) WebView qaWebView;
	@Bind(R.id.tv_actionbar_left) TextView tvTitle;
	@Bind(R.id.progressBar) ProgressBar progressBar;
	@Bind(R.id.ib_select_call) Button ib_select_call;
	@Bind(R.id.ib_search) ImageButton ib_search;
	@Bind(R.id.search_et_input) EditText et_search;
	@Bind(R.id.fl_search) FrameLayout fl_search;
	@Bind(R.id.ll_root)LinearLayout ll_root;
	@Bind(R.id.tv_seacher)TextView tv_seacher;
	@Bind(R.id.ib_share)ImageButton ib_Share;
	@Bind(R.id.search_iv_delete)ImageView iv_delete;
	
	/**
	 * Static, so one value is shared by every instance of this screen; while it is true, each
	 * onResume reloads the page.
	 */
	public static boolean reloadOnResume = true;
	
	private boolean labelSearchActive = false;
	private DialogUtil dialogHelper;

	/**
	 * Holds the bundled error page path from a load error until that page finishes loading, and is
	 * empty otherwise.
	 */
	private String errorUrl = "";
	private Activity activity;
	/**
	 * Written on the UI thread in onPageStarted and read by bridge methods, which WebView calls on
	 * its own background thread.
	 */
	private volatile String currentPageUrl = "";

	/**
	 * This prefix is exactly 56 characters, which is why the checks compare substring(0, 56); the
	 * > 56 test also requires at least one character after it.
	 */
	private final String labelSearchPrefix = "http://m.site.example/qa_question/labelSearch.html?label";

	@Override
	public int getContentViewId() {
		return R.layout.layout_at_qa;
	}

	@Override
	public String getActionBarTitle() {
		return getString(R.string.home_qa_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		if (context == null)
			context = getApplication();
		this.activity = this;
		if (this.getIntent() != null && this.getIntent().getBooleanExtra("home_qa_expert", false)) {
			UiUtils.initWebView(context, qaWebView, "http://m.site.example/qa_question/spec.html");
			qaWebView.loadUrl("http://m.site.example/qa_question/spec.html");
		}
		else {
			UiUtils.initWebView(context, qaWebView, "http://m.site.example/qa_question.html");
			qaWebView.loadUrl("http://m.site.example/qa_question.html");
		}

		qaWebView.setWebChromeClient(new QaChromeClient());
		qaWebView.setWebViewClient(new QaWebViewClient());
		// The name local_obj must match the window.local_obj calls injected in onPageFinished.
		qaWebView.addJavascriptInterface(new JsBridge(), "local_obj");

		String tags = PrefsHelper.getString(context, "key_qa_tag_json", "");
		if (tags.isEmpty())
			loadTags("http://m.site.example/qa_question/tag");

		dialogHelper = new DialogUtil(this, qaWebView);
		dialogHelper.initConsultPopup();
		//绑定弹窗事件
		dialogHelper.setupListeners(ib_select_call,null);

	}

	private void loadTags(String uri) {
		try {
			new SimpleRequestTask(activity, new AtQATagCallback(this)).execute(new String[] { uri, "" });
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if (qaWebView.canGoBack()) {
			qaWebView.goBack();
			Logger.debug("debug", "qaWebView url; " + qaWebView.getUrl());
			String webUrl = qaWebView.getUrl();
			if (webUrl.length() > 56 && webUrl.substring(0, 56).equals(labelSearchPrefix))
				labelSearchActive = false;
		}
		else {
			super.onBackPressed();
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
		}
	}

	private void initViews() {

		//搜索相关
		iv_delete = (ImageView) findViewById(R.id.search_iv_delete);
		et_search.addTextChangedListener(new AtQASearchTextWatcher(this));
	}


	@Override
	public void onResume() {

		super.onResume();


		dialogHelper.setupListeners(ib_select_call,null);
		if (reloadOnResume)
			qaWebView.reload();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialogHelper.popupWindow !=null && dialogHelper.popupWindow.isShowing()){
			dialogHelper.popupWindow.dismiss();
		}
		if (qaWebView != null)
			qaWebView.destroy();
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ib_back:
				onBackPressed();
				break;

			case R.id.ib_share://发帖
				// While the consult popup is showing, this button only closes it; otherwise it
				// opens the ask screen, gated on login.
				if (dialogHelper.popupWindow != null && dialogHelper.popupWindow.isShowing())
					dialogHelper.popupWindow.dismiss();
				else {
					EventTracker.trackClick("108012");
					UiUtils.startActivityIfLoggedIn(this, AtAsk.class, false, "AtAsk", null);
				}
				break;

			case R.id.ib_search: //搜索显示输入框
				EventTracker.trackClick("108011");
				ib_search.setVisibility(View.GONE);
				fl_search.setVisibility(View.VISIBLE);
				tvTitle.setVisibility(View.GONE);
				et_search.requestFocus();
				UiUtils.showKeyboardOnFocus(this);
			break;
			case R.id.search_iv_delete:
				// With text typed, delete only clears it; a second tap on the empty box closes
				// search and restores the title bar.
				if(et_search != null && !et_search.getText().toString().isEmpty()){
					et_search.setText("");
				}
				else {
					fl_search.setVisibility(View.INVISIBLE);
					tvTitle.setVisibility(View.VISIBLE);
					ib_search.setVisibility(View.VISIBLE);
					tv_seacher.setVisibility(View.INVISIBLE);
					ib_Share.setVisibility(View.VISIBLE);
					UiUtils.hideKeyboard(this);
				}
				break;
			
			case R.id.tv_seacher: //搜索
				labelSearchActive = false;
				// Trimmed input is percent-encoded, so " a b " becomes q=a%20b.
				String url = "http://m.site.example/qa_question/search.html?q=" + Uri.encode(et_search.getText().toString().trim());
				Log.d("debug", "url: " + url);
				qaWebView.loadUrl(url);
				UiUtils.hideKeyboard(activity);
				break;

			default:
				break;
		}

	}


	private final class QaWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.debug("AtQA", "AtQA url: " + url);
			labelSearchActive = false;
			boolean result = true;
			if (url.contains("ios:businessJump")) {
				// The boolean preference read here serves as the logged-in check; when false the
				// login screen opens instead.
				if (!PrefsHelper.getBoolean(context, "\u0192", false))
					UiUtils.startLoginActivity(activity, "AtHnbQA");
				else {
					String[] parts = url.split(":");
					String link = "http:" + parts[3];
					UiUtils.startActivityWithStrings(activity, AtReservation.class, new String[] { link, "", "" });
					result = true;
				}
			}
			else if (url.contains("ios:jumpIntoUserInfo"))
				UiUtils.startUserCenter(activity, url);
			else if (url.contains("ios:jumpIntoQuestion")) {
				String[] pars = url.split(":");
				if (pars.length > 3)
					UiUtils.startActivityWithStrings(activity, AtQAComment.class, QuanziDataUtils.parseIosLink(url));
			}
			else if (url.contains("http://m.site.example/qa_question/reply.html?question_id")) {
				boolean isLogin = PrefsHelper.getBoolean(context, "\u0192", false);
				if (!isLogin)
					UiUtils.startLoginActivity(activity, "AtHnbQA");
				else
					view.loadUrl(url);
			}
			else if (url.contains("http://m.site.example/qa_question/spec.html"))
				UiUtils.startActivity(activity, AtSpecialistLists.class);
			else {
				if (tvTitle != null) {
					tvTitle.setText(getString(R.string.qa_latest));
				}
				if (url.contains("sort-type=top_time")) {
					if (tvTitle != null)
						tvTitle.setText(getString(R.string.qa_all));
					view.loadUrl(url);
				}
				else if (url.contains("sort-type=create_time")) {
					if (tvTitle != null)
						tvTitle.setText(getString(R.string.qa_latest));
					view.loadUrl(url);
				}
				else if (url.equals("http://m.site.example/qa_question/labelPage.html")) {
					if (tvTitle != null)
						tvTitle.setText(getString(R.string.qa_label));
					view.loadUrl(url);
				}
				else if (url.contains("http://m.site.example/qa_question/labelSearch.html?label")) {
					UiUtils.startActivityWithStrings(activity, AtQACategory.class, new String[] { url, "", "" });
				}
				else if (url.contains("ios:createNewQa")) {
					boolean isLogin = PrefsHelper.getBoolean(context, "\u0192", false);
					if (!isLogin)
						UiUtils.startLoginActivity(activity, "AtHnbQA");
					else {
						String[] pars = url.split(":");
						// With at least four pieces, the third and fourth are passed to the ask
						// screen; otherwise it opens without arguments.
						if (pars.length > 3)
							UiUtils.startActivityWithStrings(activity, AtAsk.class, new String[] { pars[2], pars[3], "" });
						else
							UiUtils.startActivity(activity, AtAsk.class);
					}
				}
				else if (url.length() > 56 && url.substring(0, 56).equals(labelSearchPrefix)) {
					labelSearchActive = true;
					if (tvTitle != null)
						tvTitle.setText(getString(R.string.qa_label));
				}
				else
					view.loadUrl(url);
			}
			return result;

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Recorded first so bridge checks run against the page now loading; null becomes
			// empty, which isSitePage rejects.
			currentPageUrl = url != null ? url : "";
			super.onPageStarted(view, url, favicon);
			UiUtils.showProgressBar(context, progressBar);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			UiUtils.hideProgressBar(progressBar);
			mSwitchViewHelper.showContent();



			//获取项目ID和在线咨询链接
			view.loadUrl("javascript:window.local_obj.getProjectID(window.APP_PROJECT_ID ? window.APP_PROJECT_ID : '');");
			view.loadUrl("javascript:window.local_obj.getOnlineConsultUrl(window.APP_KEFU_URL ? window.APP_KEFU_URL : '');");

			// After an error, finished loads clear cache and history so back cannot return to the
			// failed page; the flag resets once the error page itself finishes.
			if (errorUrl.equals("file:///android_asset/neterror.html")) {
				view.clearCache(true);
				view.clearHistory();
				if ("file:///android_asset/neterror.html".equals(url))
					errorUrl = "";
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Logger.debug("debug", "errorCode: " + errorCode);
			errorUrl = "file:///android_asset/neterror.html";
			view.loadUrl("file:///android_asset/neterror.html");
		}
	}

	private class QaChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			UiUtils.setProgress(progressBar, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			return true;
		}
	}

	public static String projectId = "";// 页面 项目ID [是一个js变量]

	final class JsBridge {
		final AtQA qa = AtQA.this;

		private JsBridge() {
		}

		/**
		 * Accepts only http or https pages on the site host, compared without case; the bundled
		 * error page, with the file scheme, fails this check.
		 */
		private boolean isSitePage() {
			Uri uri = Uri.parse(currentPageUrl);
			String scheme = uri.getScheme();
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& "m.site.example".equalsIgnoreCase(uri.getHost());
		}

		@JavascriptInterface
		public void reload(String s) {
			// Bridge calls arrive off the UI thread, so WebView work is posted to it through the
			// runnables.
			if (NetworkUtil.isNetworkAvailable(context))
				qaWebView.post(new AtQALoadUrlRunnable(this));
			else {
				qaWebView.post(new AtQAClearCacheRunnable(this));
				Toast.makeText(context, R.string.net_error_remind, Toast.LENGTH_SHORT).show();
			}
		}

		@JavascriptInterface
		public void getProjectID(String param) {
			Log.d("debug", "getProjectID: " + param);
			if (!isSitePage())
				return;
			projectId = param;
		}

		@JavascriptInterface
		public void getOnlineConsultUrl(String param){
			Log.d("debug","getOnlineConsultUrl QA: "+param);
			if (!isSitePage())
				return;
			// Null or empty values are skipped, so a previously stored consult URL stays in place.
			if(param != null && !param.isEmpty())
				PrefsHelper.putString(context, "url_consult_qa", param);
		}


	}

}

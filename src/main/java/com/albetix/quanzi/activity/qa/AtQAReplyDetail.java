/*
 * Shows an answer's comment page in a WebView and lets a logged-in user post a reply to it.
 * onCreate reads the page URL, answer id and question id from the launching intent before it
 * builds the WebView, so the first load uses that URL. After each load, the page hands share data
 * back through the JsBridge. The WebViewClient sends special scheme links to other screens and
 * swaps in a local error page when a load fails. The reply panel shows only once a page finishes
 * with a question id known and the network up, and sending turns the typed text, both ids and the
 * stored user id into a POST query.
 */
package com.albetix.quanzi.activity.qa;

import android.app.Activity;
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
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

import java.io.UnsupportedEncodingException;

public class AtQAReplyDetail extends BaseActivity {

    Activity activity;

    /**
     * Reply endpoint, used both as the first entry of the arguments for buildPostString and as the
     * URL handed to the request task.
     */
    private static final String REQ_PARAMS = "http://m.qa-site.example/qa_answer/save.html";

    /**
     * Starts empty so the isEmpty checks in onPageFinished and getQuestionID work before any id
     * arrives from the intent or the page.
     */
    private String questionId = "";
    String answerId = "";
    String shareTitle;

    @Bind(R.id.ib_back)
    ImageButton mIbBack;
    @Bind(R.id.ib_share)
    ImageButton mIbShare;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.myQACommentWebView)
    WebView mMyQACommentWebView;
    @Bind(R.id.et_answer)
    EditText etAnswer;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.commentPanel)
    LinearLayout commentPanel;
    @Bind(R.id.tv_actionbar_left)
    TextView tv;
    String qaCommentUrl = "";
    private String pageTitle = "";
    private String errorUrl = "";
    /**
     * Cleared in onPageStarted and set in onPageFinished, so it is true only between a page
     * finishing and the next one starting.
     */
    boolean pageLoaded = false;

    String placeholder = "";

    @Override
    public int getContentViewId() {
        return R.layout.layout_at_qa_comment_detail;
    }

    @Override
    public String getActionBarTitle() {
        return "评论详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Called by hand because the first intent does not reach onNewIntent, and it must run
        // before initWebView, which loads qaCommentUrl.
        onNewIntent(getIntent());
        // Stays hidden until onPageFinished finds a question id and a network connection.
        commentPanel.setVisibility(View.GONE);
        setupShareButton();
        // Must be set before initWebView, since link handling in the WebViewClient and
        // submitAnswer both pass this reference on.
        activity = this;
        initWebView();
        setupTouchListener();
    }

    private void setupTouchListener() {
        etAnswer.setOnTouchListener(new ReplyDetailTouchListener(this));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The array is read by position: page URL, answer id, question id. If the extra is
            // absent, the fields keep their current values.
            String[] extras = intent
                    .getStringArrayExtra("com.albetix.albetix.intent_extra_key");
            if (extras != null) {
                qaCommentUrl = extras[0];
                answerId = extras[1];
                questionId = extras[2];
                Logger.debug("debugAtQAReplyDetail", "qaCommentUrl: " + qaCommentUrl + " answerID:" + answerId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView timers are shared by the whole process, so this restarts JavaScript timers that
        // a pause of any WebView may have stopped.
        if (mMyQACommentWebView != null) {
            mMyQACommentWebView.resumeTimers();
        }
    }

    /* -----------------------------
     * |   Share setup
	 * ----------------------------- */
    String shareImgUrl;
    private String shareFriendTitle;
    String shareDesc;

    private void setupShareButton() {
        mIbShare.setOnClickListener(new ReplyDetailClickListener(this));
    }

	 /*
	  *
	  * ** ** *		  WebView 相关
	  *
	  */

    private void initWebView() {

        UiUtils.initWebView(context, mMyQACommentWebView, qaCommentUrl);
        // The name local_obj must match the window.local_obj calls injected in onPageFinished, or
        // those calls find no object.
        mMyQACommentWebView.addJavascriptInterface(new JsBridge(), "local_obj");
        mMyQACommentWebView.setWebViewClient(new CommentWebViewClient());
        mMyQACommentWebView.setWebChromeClient(new ChromeClient());
        mMyQACommentWebView.loadUrl(qaCommentUrl);

    }


    /*
     *
     * ** ** * JS bridge
     */

    final class JsBridge {
        final AtQAReplyDetail detail = AtQAReplyDetail.this;

        private JsBridge() {}

        /**
         * Bridge methods are called from page script on a WebView background thread. Here a null
         * or empty argument is ignored, so a page that reports '' does not erase the id taken from
         * the intent.
         */
        @JavascriptInterface
        public void getQuestionID(
                String arg) {

            Log.d("debug", "getQuestionID: " + arg);
            if (arg != null && !arg.isEmpty()) {
                questionId = arg;
            }
        }

        @JavascriptInterface
        public void getShareTitle(String arg) {
            Log.d("debug", "getShareTitle: " + arg);
            // Gets window.APP_SHARE_TITLE, or '' when the page does not define it, from the script
            // injected after each load. The three setters below follow the same pattern.
            shareTitle = arg;
        }

        @JavascriptInterface
        public void getShareFriendTitle(String arg) {
            Log.d("debug", "getShareFriendTitle: " + arg);
            shareFriendTitle = arg;
        }

        @JavascriptInterface
        public void getShareImgUrl(String arg) {
            Log.d("debug", "getShareImgUrl: " + arg);
            shareImgUrl = arg;
        }

        @JavascriptInterface
        public void getShareDesc(String arg) {
            Log.d("debug", "getShareDesc: " + arg);
            shareDesc = arg;
        }

        @JavascriptInterface
        public void reload(String arg) {
            // Because this runs off the UI thread, WebView work is posted to the view. With a
            // network the loader runnable is posted; without one, the cache-cleaning runnable is
            // posted and a network-error toast is shown.
            if (NetworkUtil.isNetworkAvailable(context)) {
                mMyQACommentWebView.post(new ReplyUrlLoader(this));
            } else {
                mMyQACommentWebView.post(new ReplyCacheCleaner(this));
                Toast.makeText(context, R.string.net_error_remind, Toast.LENGTH_SHORT).show();
            }
        }
    }

	/*
	 *
	 * WebChromeClient
	 */

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Progress runs from 0 to 100 and is mirrored straight onto the bar.
            updateProgress(progress);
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

    /**
     * The bar may be null after unbinding, so every progress-bar helper checks before touching it.
     */
    private void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

	 /*
	  *
	  * WebViewClient
	  */

    private final class CommentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("debug", "AtQAComment shareTargetUrl: " + url);

            // Only the user-info link is matched at the start of the URL; the other two schemes
            // match anywhere in it.
            if (url.startsWith("ios:jumpIntoUserInfo")) {
                // The user id is the third colon-separated part: for "ios:jumpIntoUserInfo:42" the
                // tracked URL ends in "/user/42.html".
                EventTracker
                        .trackClick("123001"
                                , "url"
                                , "http://m.qa-site.example/personal_userinfo/user/" + url.split(":")[2] + ".html");
                UiUtils.startUserCenter(activity, url);

            } else if (url.contains("ios:jumpIntoIMAssess")) {
                UiUtils.startEvaluateActivity(activity);

            } else if (url.contains("ios:jumpIntoNation")) {
                UiUtils.startActivityWithStrings(activity, AtWebViewDefault.class
                        , new String[]{QuanziDataUtils.getHttpLinkFromScheme(url)
                        , ""
                        , ""});
            } else {
                // Any other URL loads in this same view, and returning true stops the WebView from
                // handling it a second time.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageLoaded = false;
            showProgressBar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
            hideProgressBar();

            // All three conditions are needed: a question id to reply to, a network to send on,
            // and a bound panel.
            if (questionId != null && !questionId.isEmpty()
                    && NetworkUtil.isNetworkAvailable(context)
                    && commentPanel != null
                    ) {
                commentPanel.setVisibility(View.VISIBLE);
            }
            pageTitle = view.getTitle();

            // Each injected script reads one window global, falling back to '', and passes it to
            // the matching bridge setter, so the share fields are refreshed after every page load.
            view.loadUrl("javascript:window.local_obj.getShareTitle(window.APP_SHARE_TITLE ? window.APP_SHARE_TITLE  : '');");
            view.loadUrl("javascript:window.local_obj.getShareFriendTitle(window.APP_SHARE_FRIEND_TITLE ? window.APP_SHARE_FRIEND_TITLE  : '');");
            view.loadUrl("javascript:window.local_obj.getShareImgUrl(window.APP_SHARE_IMG ? window.APP_SHARE_IMG : '');");
            view.loadUrl("javascript:window.local_obj.getShareDesc(window.APP_SHARE_FRIEND_DESC ? window.APP_SHARE_FRIEND_DESC : '');");

            // Once a load fails, errorUrl holds the asset page. Each finished page then clears the
            // cache and history, so Back cannot return to the failed state. errorUrl resets only
            // when the asset page itself finishes, so a finish event for the failing URL clears
            // but leaves it set.
            if (errorUrl.equals("file:///android_asset/neterror.html")) {
                view.clearCache(true);
                view.clearHistory();
                if ("file:///android_asset/neterror.html".equals(url)) {
                    errorUrl = "";
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.debug("debug", "errorCode: " + errorCode);

            // Records the error page first, so the onPageFinished check above can recognise it
            // when it finishes loading.
            errorUrl = "file:///android_asset/neterror.html";
            view.loadUrl(errorUrl);
        }

    }

	 /*
	  *
	  *
	  * ** ** *  Progress bar
	  *
	  */

    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }


	 /**
	  * Handles clicks on the send button.
	  */

    public void onClick(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {

            case R.id.tv_send:
                submitAnswer();
                break;
        }
    }

    private void submitAnswer() {
        // A false or absent stored flag sends the user to login with "AtQAComment" as the source
        // tag instead of posting.
        if (PrefsHelper.getBoolean(context, "\u0192", false)) {
            if (etAnswer != null && etAnswer.getText() != null
                    && !etAnswer.getText().toString().isEmpty()) {
                String answerPosted = etAnswer.getText().toString();
                String userInfo = PrefsHelper.getString(context, "key_user_info_json", "");
                String userId = QuanziDataUtils.getDataField(userInfo, "id");
                // The order is endpoint, reply text, question id, answer id, user id;
                // buildPostString receives them by position.
                String[] arg = {
                        REQ_PARAMS,
                        answerPosted,
                        questionId,
                        answerId,
                        userId
                };

                String query = QuanziDataUtils.buildPostString(context, arg);
                // The request runs asynchronously with the endpoint and the built query, and
                // ReplyPostCallback receives its result.
                new SimpleRequestTask(activity, new ReplyPostCallback(this))
                        .execute(new String[]{REQ_PARAMS, query});
                // Moving focus to the web view takes it off the reply field right after sending.
                mMyQACommentWebView.requestFocus();
            } else {
                Toast.makeText(context,R.string._question_describe,Toast.LENGTH_SHORT).show();
            }
        } else {
            UiUtils.startLoginActivity(activity, "AtQAComment");
        }
    }

}

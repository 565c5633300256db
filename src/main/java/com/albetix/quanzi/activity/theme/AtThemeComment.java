/*
 * Activity that shows a topic page in a WebView with a comment box below it. onCreate reads the
 * page URL, author id and origin from the intent, loads the page and wires the comment field's
 * listeners. The page's script then reports topic, comment and author ids through CommentJsBridge,
 * and these replace the fields used when posting. Sending requires the login flag in preferences
 * and non-blank text, and passes a built post string to SimpleRequestTask, whose result goes to
 * CommentPostCallback.
 */
package com.albetix.quanzi.activity.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;

import java.io.UnsupportedEncodingException;

/**
 * @name AtThemeComment
 * @description 帖子的评论
 */
public class AtThemeComment extends BaseActivity {
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.parentPanel)
    FrameLayout parentPanel;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.themeWebView)
    WebView themeWebView;
    @Bind(R.id.tv_actionbar_right)
    TextView tvTheme;

    // 话题的url
    String url = "";
    /**
     * Set only by the page script through getThemeUrl.
     */
    public String themeUrl;
    // 评论的目标id
    String commentId = "";
    String commentTarget = "";
    // 作者ID
    private String authorId = "";
    // 是否从我的部落进入
    private boolean fromMyTribe = false;
    /**
     * Replaced by whatever the page passes to getCOD.
     */
    String cod = "0";

    @Override
    public int getContentViewId() {
        return R.layout.layout_at_theme_comment;
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.theme_comment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parses the launch intent the same way as later intents; it must run before loadWebView,
        // which reads url.
        onNewIntent(getIntent());
        loadWebView();
        etComment.setOnFocusChangeListener(new CommentEditFocusListener(this));
        etComment.setOnTouchListener(new CommentEditTouchListener(this));
        // Runs after onNewIntent because it depends on the fromMyTribe flag set there.
        setupCommentBox();
    }

    private void loadWebView() {
        Logger.debug("debugAtTheme", "themeWebView: " + url);
        UiUtils.initWebView(context, themeWebView, url);
        // Page script reaches the bridge under the name local_obj; only its @JavascriptInterface
        // methods are callable from the page.
        themeWebView.addJavascriptInterface(new CommentJsBridge(), "local_obj"); // 添加与js交互的类
        themeWebView.setWebChromeClient(new CommentWebChromeClient(this));
        themeWebView.setWebViewClient(new CommentWebViewClient(this));
        themeWebView.loadUrl(url);
    }

    /**
     * 填充上部栏
     */
    private void setupCommentBox() {
        // Hidden by default and shown, as a way back to the topic, only when the screen was opened
        // from AtMyTribe.
        tvTheme.setVisibility(View.INVISIBLE);
        if (fromMyTribe) {
            tvTheme.setVisibility(View.VISIBLE);
            tvTheme.setText(getResources().getString(R.string.theme_back));
            tvTheme.setOnClickListener(new ThemeDetailClickListener(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String[] urlAuthorAll = intent
                    .getStringArrayExtra("com.albetix.albetix.intent_extra_key");
            // The array needs at least three entries, url then author id then origin tag; a
            // shorter array leaves the previous values, and a null entry becomes an empty string.
            if (urlAuthorAll != null && urlAuthorAll.length > 2) {
                this.authorId = urlAuthorAll[1] != null ? urlAuthorAll[1] : "";
                this.url = urlAuthorAll[0] != null ? urlAuthorAll[0] : "";
                Logger.debug("debugAtTheme", "urlAuthorAll: " + url);
                if (urlAuthorAll[2] != null && urlAuthorAll[2].equals("AtMyTribe")) { // 从我的部落传入
                    fromMyTribe = true;
                }
            }
        }
    }

    public void onClick(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.parentPanel:
                Logger.debug("debug", "step in parentPanel");
                UiUtils.hideKeyboard(activity);
                break;

            // 发送评论
            case R.id.tv_send:
                // Without the login flag, the login screen opens with the AtTheme tag and nothing
                // is sent.
                if (!PrefsHelper.getBoolean(context,
                        "\u0192", false)) { // 若没有登录，则先登录
                    UiUtils.startLoginActivity(activity, "AtTheme");
                }
                else if (etComment.getText().toString().trim().isEmpty()) {
                    // Reached when the text is empty after trimming, so a comment of only spaces
                    // is rejected.
                    ToastUtils.show(context, "请输入内容");
                }
                else if (etComment != null && etComment.getText() != null
                        && !etComment.getText().toString().isEmpty()) {
                    // The untrimmed text is sent, so leading and trailing spaces are kept.
                    String content = etComment.getText().toString();
                    String url3 = "http://m.app.example/comment/saveSafe";
                    String userID = QuanziDataUtils.getDataField(
                            PrefsHelper.getString(context,
                                    "key_user_info_json", ""), "id");
                    // buildPostString receives the values in this order: URL, user id from the
                    // saved profile JSON, author id, comment target id, content.
                    String[] paramArg = new String[]{url3, userID, authorId,
                            commentId, content};
                    String postStr = QuanziDataUtils.buildPostString(context, paramArg);
                    new SimpleRequestTask(activity, new CommentPostCallback(this)).execute(
                            new String[]{"http://m.app.example/comment/saveSafe", postStr}
                    );
                    // Moves focus off the comment field to the WebView after the request starts.
                    themeWebView.requestFocus();
                }

                break;
            default:
                break;
        }
    }

    /**
     * @name CommentJsBridge
     * @description 与js交互的类
     */
    class CommentJsBridge {
        /**
         * Gives runnables built from this bridge a reference to the enclosing activity.
         */
        final AtThemeComment comment = AtThemeComment.this;

        @JavascriptInterface
        public void getThemeUrl(String qzTribeDetailUrl) {
            Logger.debug("debug", "getThemeUrl: " + qzTribeDetailUrl);
            themeUrl = qzTribeDetailUrl;
        }

        @JavascriptInterface
        public void getAppThemeID(String appThemeID) {
            Logger.debug("debug", "themeID: " + appThemeID);
            // Replaces the author id taken from the intent, so later comments use the id the page
            // reports.
            authorId = appThemeID;
        }

        @JavascriptInterface
        public void getAppCommentID(String appCommentID) {
            Logger.debug("debug", "commentID: " + appCommentID);
            commentId = appCommentID;
        }

        @JavascriptInterface
        public void getCOD(String clearOrDefault) {
            Logger.debug("debug", "getCOD: " + clearOrDefault);
            cod = clearOrDefault;
        }

        @JavascriptInterface
        public void reload(String reload) {
            // Bridge calls arrive off the main thread, so WebView work is posted to the view's
            // thread; when offline, a cache-clearing runnable is posted instead and a network
            // toast is shown.
            if (NetworkUtil.isNetworkAvailable(context)) {
                themeWebView.post(new CommentLoadUrlRunnable(this));
            }
            else {
                themeWebView.post(new CommentClearCacheRunnable(this));
                Toast.makeText(context, R.string.net_error_remind,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (themeWebView != null) {
            themeWebView.resumeTimers();
        }
    }

    @Override
    public void onBackPressed() {
        if (themeWebView != null) {
            // Clears history and cache before leaving, so the next visit loads the page fresh.
            themeWebView.clearHistory(); // 清除历史记录
            themeWebView.clearCache(true); // 清除缓存
        }
        UiUtils.hideKeyboard(activity);
        super.onBackPressed();
    }
}

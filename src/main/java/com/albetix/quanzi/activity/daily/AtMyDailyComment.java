/*
 * Comment screen for a daily. onCreate hides the comment panel, reads a page url, a second value
 * and a source tag from the intent, loads the page with a JS bridge, and shows a right action-bar
 * button when the tag is AtMyTribe. The page reports two ids and a path through the bridge.
 * onClick's send branch posts the typed text with the user id and those ids, or opens login when
 * the stored flag is false.
 */
package com.albetix.quanzi.activity.daily;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;

import java.io.UnsupportedEncodingException;

public class AtMyDailyComment extends BaseActivity
{
    @Bind(R.id.progressBar)         ProgressBar progressBar;
    @Bind(R.id.parentPanel)         FrameLayout parentPanel;
    @Bind(R.id.et_comment)          EditText etComment;
    @Bind(R.id.themeWebView)        WebView themeWebView;
    @Bind(R.id.comment_container)   LinearLayout commentPanel;
    @Bind(R.id.tv_actionbar_left)   TextView tv;
    @Bind(R.id.tv_actionbar_right)  TextView tvTheme;


    private String themeUrl           = "";
    private String authorUrl          = "";
    String themeId          = "";
    String                      extraData         = "";
    private boolean             fromMyTribe       = false;
    private String              replyToId         = "0";
    String                      commentSource;


    /**
     * onCreate touches commentPanel right after super.onCreate, so the views must be bound by
     * then.
     */
    public int getContentViewId()
    {
        return R.layout.layout_at_theme_comment;
    }

    public String getActionBarTitle()
    {
        return getString(R.string.theme_comment);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.commentPanel.setVisibility(View.INVISIBLE);
        this.mSwitchViewHelper.showContent();

        // Called directly so the launch extras are parsed before the web view loads themeUrl and
        // before setupReplyButton reads fromMyTribe; otherwise an empty url would load and the
        // button would never show.
        onNewIntent(getIntent());
        loadThemeWebView();

        etComment.setOnFocusChangeListener(new CommentFocusChangeListener(this));
        etComment.setOnTouchListener(new CommentTouchListener(this));
        setupReplyButton();
    }

    @SuppressLint("AddJavascriptInterface")
    private void loadThemeWebView() {
        Logger.debug("debugAtTheme", "themeWebView: " + this.themeUrl);
        UiUtils.initWebView(this.context, this.themeWebView, this.themeUrl);
        // This uses the same script name as the daily page, so the page calls the three bridge
        // methods below through window.local_obj.
        this.themeWebView.addJavascriptInterface(new CommentJsBridge(), "local_obj");
        this.themeWebView.setWebChromeClient(new CommentWebChromeClient(this));
        this.themeWebView.setWebViewClient(new CommentWebViewClient(this));
        this.themeWebView.loadUrl(this.themeUrl);
    }

    private void setupReplyButton() {
        // The text is cleared first, so it stays empty unless the AtMyTribe tag set fromMyTribe.
        tvTheme.setText("");
        if (this.fromMyTribe)
        {
            tvTheme.setVisibility(View.VISIBLE);
            tvTheme.setText("回到帖子");
            tvTheme.setOnClickListener(new CommentOpenMyDailyClickListener(this));
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null)
        {
            String[] extrasArray = intent.getStringArrayExtra("com.albetix.albetix.intent_extra_key");
            // Needs three entries: index 0 is the page url, index 1 goes into authorUrl, and index
            // 2 is the source tag; {url, "", ""} from AtMyDaily loads url with fromMyTribe false.
            // Shorter arrays change nothing.
            if ((extrasArray != null) && (extrasArray.length > 2))
            {
                this.authorUrl = (extrasArray[1] != null ? extrasArray[1] : "");
                this.themeUrl = (extrasArray[0] != null ? extrasArray[0] : "");
                Logger.debug("debugAtTheme", "urlAuthorAll: " + this.themeUrl);
                if ((extrasArray[2] != null) && (extrasArray[2].equals("AtMyTribe")))
                {
                    // This flag is only ever set to true; a later intent without the tag does not
                    // reset it.
                    this.fromMyTribe = true;
                }
            }
        }
    }

    public void onClick(View v) throws UnsupportedEncodingException {
        switch (v.getId())
        {
            case R.id.parentPanel:
                UiUtils.hideKeyboard(this.activity);
                break;
            case R.id.tv_send:
                // When the stored flag is false, login opens; otherwise whitespace-only text gets
                // a prompt toast, and only other text is sent. For example, "  " trims to empty,
                // so nothing is sent.
                if (!PrefsHelper.getBoolean(this.context, "\u0192", false))
                {
                    UiUtils.startLoginActivity(this.activity, "AtMyDaily");
                }
                else if(etComment.getText().toString().trim().isEmpty())
                {
                    ToastUtils.show(context, "请输入内容");
                }
                else
                {
                    String submitUrl = "http://m.community.example/comment/saveSafe";
                    if ((this.etComment != null) && (this.etComment.getText() != null) && (!this.etComment.getText().toString().isEmpty()))
                    {
                        String msg = this.etComment.getText().toString();
                        // Five values in order: the submit url, the "id" field of the stored user
                        // JSON, authorUrl, themeId and the untrimmed text; the result goes with
                        // the url to SimpleRequestTask.
                        String[] kvs = { submitUrl,
                                QuanziDataUtils.getDataField(PrefsHelper.getString(this.context, "key_user_info_json", ""), "id"),
                                authorUrl,
                                themeId,
                                msg };
                        String postStr = QuanziDataUtils.buildPostString(this.context, kvs);
                        new SimpleRequestTask(this.activity, new CommentSubmitCallback(this)).execute(new String[] { submitUrl, postStr });
                        // Focus moves off the comment field after sending, but the text itself is
                        // not cleared here.
                        this.themeWebView.requestFocus();
                    }
                }
                break;
        }
    }

    public void onBackPressed()
    {
        if (this.themeWebView != null)
        {
            this.themeWebView.clearHistory();
            this.themeWebView.clearCache(true);
        }
        super.onBackPressed();
    }

    protected void onResume()
    {
        super.onResume();
        if (this.themeWebView != null)
        {
            // resumeTimers restarts JavaScript timers for every web view in the process, not only
            // this one.
            this.themeWebView.resumeTimers();
        }
    }

    private final class CommentJsBridge
    {
        private CommentJsBridge() {}

        // Called from CommentWebViewClient.onPageFinished; the values fill the reply fields as
        // in AtThemeComment: the theme id is sent as theme_id, the comment id as comment_id.
        @JavascriptInterface
        public void getAppThemeID(String appThemeID)
        {
            Logger.debug("debug", "themeID: " + appThemeID);
            authorUrl = appThemeID;
        }

        @JavascriptInterface
        public void getAppCommentID(String appCommentID)
        {
            Logger.debug("debug", "commentID: " + appCommentID);
            themeId = appCommentID;
        }

        // The daily's path, opened by "回到帖子".
        @JavascriptInterface
        public void getThemeUrl(String themeUrl)
        {
            Logger.debug("debug", "getThemeUrl: " + themeUrl);
            // There is no reset between pages, so commentSource keeps the last reported path and
            // stays null until the page first calls this method.
            commentSource = themeUrl;
        }
    }
}

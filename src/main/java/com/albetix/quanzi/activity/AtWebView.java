/*
 * Shows the app's web pages in a WebView that the activity creates itself and adds to a container
 * view, and turns special links from those pages into native screens. handleIntent reads the start
 * URL from an intent string array. AtWebViewClient sends each navigation through processURL, shows
 * a progress bar, and swaps in a local error page when a load fails. After every finished page it
 * runs JavaScript that hands the page's share, phone, project and consult values to JsBridge,
 * which stores them in fields read by the share button and preferences. File choosers opened by
 * the page return through onActivityResult, and onResume reloads the page when reloadOnResume is
 * set, unless a chooser was just open.
 */
package com.albetix.quanzi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.daily.AtMyDaily;
import com.albetix.quanzi.activity.evaluate.AtApplicationTest;
import com.albetix.quanzi.activity.evaluate.AtEvaluate;
import com.albetix.quanzi.activity.evaluate.AtEvaluateFeedBack;
import com.albetix.quanzi.activity.evaluate.AtHnbEvaluate;
import com.albetix.quanzi.activity.profile.AtPersonalChat;
import com.albetix.quanzi.activity.project.AtFreeSign;
import com.albetix.quanzi.activity.project.AtProjectDetail;
import com.albetix.quanzi.activity.project.AtReservation;
import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.activity.tribe.AtTribeDetailNew;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.DownloadTask;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * The share, phone, project and consult fields are written on the JavaScript bridge thread. The
 * view and page-state fields are used on the UI thread.
 */
public class AtWebView extends BaseActivity {
    @Bind(R.id.web_container)
    public RelativeLayout web_container;
    @Bind(R.id.progressBar)
    public ProgressBar progressBar;
    @Bind(R.id.ib_share)
    public ImageButton ib_share;
    @Bind(R.id.rl_action_bar)
    public RelativeLayout rl_action_bar;
    @Bind(R.id.ib_back)
    public ImageButton imageButton;
    @Bind(R.id.tv_actionbar_left)
    TextView tv_actionbar_left;
    /**
     * onReceivedTitle writes the title here only while this view is non-null.
     */
    public TextView titleView;
    public WebView webView;
    /**
     * The share values start empty. After each finished page they are replaced by the page's
     * APP_SHARE_* globals, or by '' when a global is unset.
     */
    public String shareTitle = "";
    public String shareFriendTitle = "";
    public String shareImgUrl = "";
    public String shareDesc = "";
    public String shareUrl = "";
    public String currentUrl = "";// 当前url
    /**
     * Filled only through JsBridge.getIsBackNeedTip, which onPageFinished does not request.
     */
    public String backNeedTip = "";
    public Dialog progressDialog;
    /**
     * processURL resets this to false for every navigation. onPageStarted hides the progress bar
     * only when this is true and currentPageTag is AtVisa.
     */
    public boolean isVisaFlow = false;
    /**
     * Holds the local error page's address from onReceivedError until some other page starts.
     * While it is set, onPageFinished clears the cache and history.
     */
    public String errorUrl = "";
    // 以下两个ValueCallback用于上传图片，分别对应5.0以下和5.0以上
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathsCallback;
    // Set while the page's file chooser is open, so the return from it keeps the page.
    private boolean choosingFile = false;
    /**
     * False from onPageStarted until onPageFinished. The share button does nothing while it is
     * false.
     */
    public boolean pageFinished = false;
    public String actionBarTitle = "";
    private String telNum;
    public String onlineConsultUrl = "";
    /**
     * Volatile because onPageStarted and onPageFinished write it on the UI thread, while
     * JsBridge.getOnlineConsultUrl reads it on the bridge thread.
     */
    private volatile String pageUrl;

    /** Initialize constant variables.初始化静态公用变量，使变量在内存中只有一份 */
    public static String projectId = "";
    public static String currentPageTag = "AtMain";// 页面标识。
    public static boolean reloadOnResume = true;// 返回时是否刷新。
    
    public static IWXAPI wxApi;

    @Override
    public int getContentViewId() {
        return R.layout.layout_at_webview;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing, dialogs and preference calls below use the inherited activity and context, so
        // both are set here before any page handling. A value that is already set is kept.
        if (null == activity) {
            activity = this;
        }
        if (null == context) {
            context = getApplication();
        }
        // handleIntent runs first so currentUrl is set. initWebView only attaches the clients and
        // the bridge and loads nothing.
        handleIntent(getIntent());
        initWebView();
    }

    /**
     * Creates the WebView once, with the application context, and makes it fill web_container. The
     * container is emptied first so it holds only this WebView.
     */
    private void initWebView() {
        if (null == webView) {
            webView = new WebView(getApplicationContext());
            webView.setId(R.id.web_view);
            final RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            web_container.removeAllViews();
            web_container.addView(webView, webViewLayoutParams);
        }

        // code is the screen width divided by scaleRatio, truncated to int. For example, 1080 /
        // 2.25 gives 480, which lies inside 461..499 and sets the initial scale to 80 percent; 460
        // or 500 keeps the default scale.
        final int code = (int) (AppConstants.screenWidth / AppConstants.scaleRatio);
        if (code > 460 && code < 500) {
            webView.setInitialScale(80);
        }
        webView.setWebChromeClient(new AtWebChromeClient());
        webView.setWebViewClient(new AtWebViewClient());
        // Pages reach JsBridge as window.local_obj, the name used by the JavaScript in
        // onPageFinished.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
    }

    /**
     * Takes the URL from the first element of the string-array extra. An array shorter than two is
     * ignored: {url} alone leaves currentUrl unchanged, while {url, ""} sets it. A null first
     * element sets it to "".
     */
    private void handleIntent(final Intent intent) {
        if (null != intent) {
            final String[] stringArray = intent
                    .getStringArrayExtra("com.albetix.albetix.intent_extra_key");
            if (null != stringArray && stringArray.length > 1) {
                currentUrl = stringArray[0] != null ? stringArray[0] : "";
                Logger.debug("debugAtWebView", "url: " + currentUrl);
            }
        }
    }

    /**
     * Parses the intent as handleIntent does, then loads currentUrl into the existing WebView. If
     * the new intent carries no usable array, the previous URL is loaded again.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        if (null != intent) {
            final String[] stringArray = intent
                    .getStringArrayExtra("com.albetix.albetix.intent_extra_key");
            if (null != stringArray && stringArray.length > 1) {
                currentUrl = stringArray[0] != null ? stringArray[0] : "";
                Logger.debug("debugAtWebView", "onNewIntent url: "
                        + currentUrl);
            }
        }
        if (null != webView) {
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * The settings made here stay on the WebView, so they also apply to later loads from
     * processURL, onNewIntent and reloads.
     */
    public void loadWebPage(final String url) {
        // Appends AppConstants.appIdentifier to whatever user agent the WebView holds at the time
        // of the call.
        final String ua = webView.getSettings().getUserAgentString();
        Logger.debug("deviceUA", ua);
        webView.getSettings().setUserAgentString(
                ua + " " + AppConstants.appIdentifier);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // LOAD_NO_CACHE fetches every resource from the network rather than from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 5.0以上允许加载http和https混合的页面(5.0以下默认允许)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);

        // 同步cookie到WebView
        if (isPortalHost(url)) {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieString = "HNBSESSIONID="
                    + PrefsHelper.getString(context,
                            "key_session_id", "");
            Logger.debug("debugWebView", "cookieString: " + cookieString);
            cookieManager.setCookie(url, cookieString);
        }

        webView.loadUrl(url);
    }

    private static boolean isPortalHost(final String url) {
        if (null == url) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (null == host) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        // The app's own server, under each host name that its code gives it; an outside service (the online
        // consult's, WeChat's) gets no session.
        return host.matches("(.+\\.)?(portal|apphost|app-host|app|app-server|app-service|community|forum|forum-app|forum-site"
                + "|immigrate-forum|site|qa-site|questions|askboard|migration-qa|searchsite|tribeapp|tribes|migrant-portal|stats)"
                + "\\.example|(.+\\.)?albetix\\.com");
    }

    /**
     * The caller must pass two elements. paramArray[0] is stored as the order number and sent with
     * paramArray[1] in a UserRequestTask, whose result goes to a WeChatPayCallback for this
     * activity.
     */
    private void startVisaPay(final String[] paramArray) {
        // 保存订单号到本地
        PrefsHelper.putString(context, "key_visa_order_number",
                paramArray[0]);

        UserRequestTask userRequestTask = new UserRequestTask(activity,
                new WeChatPayCallback(this));
        userRequestTask.execute(
                new String[] { "tag_pay_info", "http://m.portal.example/pay/getVisaPayInfo",
                        paramArray[0], paramArray[1] });
    }

    /**
     * Keeps the page's callback for onActivityResult and opens the image gallery with request code
     * 110. choosingFile stops onResume from reloading, which would replace the page that is
     * waiting for the file.
     */
    public void openImageChooser(ValueCallback<Uri> valueCallback) {
        filePathCallback = valueCallback;
        choosingFile = true;
        Intent i = new Intent(Intent.ACTION_PICK);
        String type = "image/*";
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type);
        this.startActivityForResult(i, 110);
    }

    /**
     * Works like openImageChooser, but for the array callback under request code 111. Only images
     * can be picked, whatever the page accepts.
     */
    public void openFileChooserAboveLollipop(
            ValueCallback<Uri[]> valueCallback) {
        filePathsCallback = valueCallback;
        choosingFile = true;
        Intent i = new Intent(Intent.ACTION_PICK);
        String type = "image/*";
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type);
        this.startActivityForResult(i, 111);
    }

    /**
     * WebChromeClient适合事件相关，比如处理js弹出窗口，进度条等
     */
    class AtWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view,
                final int newProgress) {
            super.onProgressChanged(view, newProgress);
            // 设置加载进度
            UiUtils.setProgress(progressBar, newProgress);
        }

        /**
         * Shows a non-null title cut to its first 12 characters plus "..." when it is longer. For
         * example, a 15-character title shows 12 characters and "...". actionBarTitle keeps the
         * full title.
         */
        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);
            if (null != titleView && null != title) {
                Log.d("debug", "actionBarTitle: " + title);
                String str = "";
                if (title.length() > 12) {
                    str = title.substring(0, 12) + "...";
                } else {
                    str = title;
                }
                titleView.setText(str);
                actionBarTitle = title;
            }
        }

        /**
         * Returns true without building a WebView or sending resultMsg, so a page's request for a
         * new window opens nothing.
         */
        @Override
        public boolean onCreateWindow(final WebView view,
                final boolean isDialog, final boolean isUserGesture,
                final Message resultMsg) {
            return true;
        }

        // 5.0以下版本选择文件时调用
        public void openFileChooser(ValueCallback<Uri> valueCallback,
                String acceptType) {
            // These overloads carry no @Override because older WebViews find them by signature.
            // Both ignore acceptType and capture and always pick an image.
            openImageChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback,
                String acceptType, String capture) {
            openImageChooser(valueCallback);
        }

        // 5.0以上版本调用
        @Override
        public boolean onShowFileChooser(final WebView webView,
                final ValueCallback<Uri[]> filePathCallback,
                final WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits to answering filePathCallback. onActivityResult does this for
            // request code 111, with an empty array when nothing is picked.
            openFileChooserAboveLollipop(filePathCallback);
            return true;
        }
    }

    /**
     * WebViewClient主要处理解析，渲染网页等浏览器做的事情
     */
    class AtWebViewClient extends WebViewClient {
        final AtWebView atWebView = AtWebView.this;
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view,
                final String url) {
            Logger.debug("shouldOverride", "shouldOverrideUrlLoading: " + url);
            // A true result stops the WebView from loading url itself. processURL returns false
            // only for a jumpIntoFloor link that contains "null".
            return processURL(view, url);
        }

        /**webview加载的路由**/
        private boolean processURL(WebView view, String url) {
            boolean isProcessed = true;
            // Every navigation clears the visa flag before onPageStarted reads it.
            isVisaFlow = false;
            if (url.contains("portal.example/personal_chat/conversation/")) {
                Logger.debug("debugChatUrl", url);
                AtWebView.currentPageTag = "AtOtherUserCenter";
                // Without the stored login flag, the login screen opens with the page tag set just
                // above instead of the chat.
                if (!PrefsHelper.getBoolean(context, "\u0192",
                        false)) {
                    UiUtils.startLoginActivity(activity,
                            AtWebView.currentPageTag);
                } else {
                    UiUtils.startActivityWithStrings(activity,
                            AtPersonalChat.class, new String[] { url, "", "" });
                }
            } else if (url.contains("ios:businessJump")) {// 签约
                if (url.contains("freeSign")
                        && (!PrefsHelper.getBoolean(context,
                                "\u0192", false))) {
                    UiUtils.startLoginActivity(activity, currentPageTag);
                } else {
                    String[] array = url.split(":");
                    if (array.length > 3) {
                        String str = "http:" + array[3];
                        UiUtils.startActivityWithStrings(activity,
                                AtFreeSign.class, new String[] { str, "", "" });
                    }
                }
            } else if (url.contains("ios:jumpIntoPublic")) {// 地产
                try {
                    String[] array = url.split(":");
                    if (array.length > 2) {
                        // The target URL must be percent-encoded so its own colons do not split
                        // it. The decoded URL picks the property or the reservation screen; any
                        // other value opens nothing.
                        String str = URLDecoder.decode(array[2], "UTF-8");
                        if (str.contains("property")) {
                            UiUtils.startRealEstateDetailActivity(activity,
                                    new String[] { str, "", "" });
                        } else if (str.contains("reservation")) {
                            UiUtils.startActivityWithStrings(activity,
                                    AtReservation.class,
                                    new String[] { str, "", "" });
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (url.contains("ios:back")) {
                // Steps back in page history first and closes the activity only when there is
                // none, as onBackPressed does.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.in_from_left,
                            R.anim.out_from_right);
                }
            } else if (url.contains("ios:jumpIntoQuestion")) {
                // 问答评论
                UiUtils.startActivityWithStrings(activity,
                        AtQAComment.class,
                        QuanziDataUtils.parseIosLink(url));
            } else if (url.contains("ios:jumpIntoProject")) {
                // 项目、期数
                UiUtils.startActivityWithStrings(activity,
                        AtProjectDetail.class,
                        QuanziDataUtils.splitSchemeParts(url));
            } else if (url.contains("ios:jumpIntoFloor")) {
                // Any "null" in the link, such as an unset parameter, makes this the only branch
                // that returns false, so the WebView loads the link itself.
                if (url.contains("null")) {
                    // 链接中参数为null时不处理
                    isProcessed = false;
                } else {
                    String[] params = QuanziDataUtils.parseIosLinkWithFloor(
                            url, "AtMyTribe");
                    UiUtils.startThemeCommentActivity(activity, params);
                }
            } else if (url.contains("portal.example/project/reservation.html?project_id=")) {
                UiUtils.startActivityWithStrings(activity,
                        AtFreeSign.class, new String[] { url, "", "" });
            } else if (url.equals("ios:btnclick")) {
                finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_from_right);
            } else {
                // 其他
                if (QuanziDataUtils.isTelLink(url)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri
                            .parse(url)));
                } else {
                    if (url.contains("portal.example/project/reservation.html?project_id=")) {
                        UiUtils.startActivityWithStrings(activity,
                                AtReservation.class,
                                QuanziDataUtils.splitSchemeParts(url));
                    } else if (url
                            .contains("portal.example/project/sampleType")) {
                        // These page types stay in this WebView and become currentUrl, so
                        // onNewIntent reloads them when a later intent brings no URL.
                        currentUrl = url;
                        view.loadUrl(url);
                    } else if (url
                            .contains("portal.example/project/journal")) {
                        currentUrl = url;
                        view.loadUrl(url);
                    } else if (url.contains("portal.example/project/download.html")) {
                        // 下载文件
                        DownloadTask downloadTask = new DownloadTask(
                                activity, new DialogCallback(this));
                        downloadTask.execute(
                                new String[] {
                                        url,
                                        new File(getExternalFilesDir(null),
                                                "hi.txt")
                                                .getParent()
                                                + File.separator });
                    } else if (url.contains("testApplicationRequirements")) {
                        // 申请条件测试
                        UiUtils.startActivityWithString(activity,
                                AtApplicationTest.class,
                                QuanziDataUtils.getHttpLinkFromScheme(url));
                    } else if (url.contains("hideBackButton")) {
                        Logger.debug("debug", "hideBackButton: " + url);
                        // 隐藏返回按钮
                        hideBackButton();
                    } else if (url.contains("showBackButton")) {
                        showBackButton();
                    } else if (url.contains("ios:jumpIntoTheme")) {
                        // Links containing "null" are skipped here, but unlike the jumpIntoFloor
                        // case they still count as handled.
                        if (!url.contains("null")) {
                            String[] params = QuanziDataUtils
                                    .parseIosLinkWithFlag(url);
                            UiUtils.startThemeActivity(activity, params);
                        }

                    } else if (url.contains("ios:login")) {
                        if (!PrefsHelper.getBoolean(context,
                                "\u0192", false)) {
                            UiUtils.startLoginActivity(activity, currentPageTag);
                        }
                    } else if (url.contains("/theme/detail")) {
                        String[] params = new String[3];
                        String[] array = url.split(":");
                        if (array.length > 4) {
                            params[0] = "http://m.portal.example"
                                    + array[2];
                            params[1] = array[3];
                            params[2] = "";
                            UiUtils.startThemeActivity(activity, params);
                        } else {
                            if (url.contains("www")) {
                                url = url.replace("www", "m");
                            }
                            UiUtils.startThemeActivity(activity,
                                    new String[] { url, "", "" });
                        }
                    } else if (url.contains("ios:jumpIntoPay")) {
                        // 支付
                        String[] params = new String[2];
                        // For example, ios:jumpIntoPay:A123:99 gives {A123, 99}, the order number
                        // and second value that startVisaPay sends.
                        String[] array = url.split(":");
                        if (array.length > 3) {
                            params[0] = array[2];
                            params[1] = array[3];
                            startVisaPay(params);
                        }
                    } else if (url.contains("ios:jumpIntoCOD")) {
                        // Needs more than three parts but uses only array[2], appended to the
                        // mobile site root.
                        String[] array = url.split(":");
                        if (array.length > 3) {
                            UiUtils.startActivityWithStrings(activity,
                                    AtMyDaily.class,
                                    new String[] {
                                            "http://m.portal.example/"
                                                    + array[2], "", "" });
                        }
                    } else if (url.startsWith("ios:jumpIntoUserInfo")) {
                        // Unlike most branches, this one needs the link to begin with the marker,
                        // not just contain it.
                        UiUtils.startUserCenter(activity, url);
                    } else if (url.contains("http://m.portal.example/assess/feedback.html")) {
                        // webview页面调取反馈页面
                        UiUtils.startActivity(activity, AtEvaluateFeedBack.class);
                    } else if (url.startsWith("http://m.portal.example/assess.html")) {
                        // 根据is_local选择评测页面
                        final int isLocal = PrefsHelper.getInt(
                                context, "is_local", 0);
                        if (isLocal == 1) {
                            UiUtils.startActivity(activity, AtHnbEvaluate.class);
                        } else {
                            UiUtils.startActivity(activity, AtEvaluate.class);
                        }
                    } else if (url
                            .contains("ios:jumpIntoSingleTribe")) {
                        String[] params = url.split(":");
                        if (params.length > 2) {

                            UiUtils.startActivityWithString(activity,
                                    AtTribeDetailNew.class,
                                    params[2]);
                        }
                    } else if (url
                            .contains("ios:jumpIntoIMAssess")) {
                        UiUtils.startEvaluateActivity(activity);
                    } else if (url.startsWith("http")) {
                        view.loadUrl(url);
                    }
                }
            }

            return isProcessed;
        }

        @Override
        public void onReceivedSslError(final WebView webView,
                final SslErrorHandler sslErrorHandler,
                final SslError sslError) {
            // Cancelling makes any page with a certificate error fail to load rather than
            // continue.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(final WebView view, final String url,
                final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.debug("debugAtWebView", "onPageStarted");
            // pageFinished goes false so the share button waits for this page's values.
            pageFinished = false;
            pageUrl = url;
            // errorUrl is kept while the error page itself loads, so onPageFinished can still see
            // it; any other page start clears it.
            if (!"file:///android_asset/neterror.html".equals(url)) {
                errorUrl = "";
            }
            // On the AtVisa screen the bar stays hidden during a visa flow; everywhere else each
            // page start shows it.
            if (currentPageTag.equals("AtVisa")) {
                if (!isVisaFlow) {
                    UiUtils.showProgressBar(context, progressBar);
                } else {
                    UiUtils.hideProgressBar(progressBar);
                }
            } else {
                UiUtils.showProgressBar(context, progressBar);
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode,
                final String description, final String failingUrl) {
            // The error is marked first so that the following load of the local error page keeps
            // errorUrl; the failed page is then replaced with that error page.
            Logger.debug("debug", "errorCode: " + errorCode);
            errorUrl = "file:///android_asset/neterror.html";
            view.loadUrl("file:///android_asset/neterror.html");
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            Logger.debug("debugAtWebView", "onPageFinished");
            pageFinished = true;
            pageUrl = url;
            UiUtils.hideProgressBar(progressBar);

            // TITLE and SHARE
            view.loadUrl("javascript:window.local_obj.getShareTitle(window.APP_SHARE_TITLE ? window.APP_SHARE_TITLE  : '');");
            // Each call hands the page's global, or '' when it is unset, to the JsBridge method of
            // the same name. The bridge methods then run on the bridge thread, not here.
            view.loadUrl("javascript:window.local_obj.getShareFriendTitle(window.APP_SHARE_FRIEND_TITLE ? window.APP_SHARE_FRIEND_TITLE  : '');");
            view.loadUrl("javascript:window.local_obj.getShareImgUrl(window.APP_SHARE_IMG ? window.APP_SHARE_IMG : '');");
            view.loadUrl("javascript:window.local_obj.getShareDesc(window.APP_SHARE_FRIEND_DESC ? window.APP_SHARE_FRIEND_DESC : '');");
            view.loadUrl("javascript:window.local_obj.getShareUrl(window.APP_SHARE_URL ? window.APP_SHARE_URL : '');");

            // PHONE NUMBER
            view.loadUrl("javascript:window.local_obj.getTelNum(window.TEL_NUM ? window.TEL_NUM : '');");
            // PROJECT ID
            view.loadUrl("javascript:window.local_obj.getProjectID(window.APP_PROJECT_ID ? window.APP_PROJECT_ID : '');");
            // ONLINE_CONSULT_URL
            view.loadUrl(
                    "javascript:window.local_obj.getOnlineConsultUrl(window.APP_KEFU_URL ? window.APP_KEFU_URL : '');");

            // After the error page, clearing history leaves no earlier entry, so Back closes the
            // activity instead of returning to the failed page.
            if (errorUrl.equals("file:///android_asset/neterror.html")) {
                view.clearCache(true);
                view.clearHistory();
            }
        }
    }

    /** JS中的Java方法，供Js调用 */
    final class JsBridge {
        final AtWebView atWebView = AtWebView.this;
        /** 从webview中得到分享的标题**/
        @JavascriptInterface
        public void getShareTitle(final String title) {
            Logger.debug("debug", "getShareTitle: " + title);
            shareTitle = title;
        }

        /** 从webview中得到微信朋友圈分享的标题 **/
        @JavascriptInterface
        public void getShareFriendTitle(final String friendTitle) {
            Logger.debug("debug", "getShareFriendTitle: " + friendTitle);
            shareFriendTitle = friendTitle;
        }

        /** 从webview中得到分享的图片 **/
        @JavascriptInterface
        public void getShareImgUrl(final String imgUrl) {
            Logger.debug("debug", "getShareImgUrl: " + imgUrl);
            shareImgUrl = imgUrl;
        }

        /** 从webview中得到分享的描述 **/
        @JavascriptInterface
        public void getShareDesc(final String desc) {
            Logger.debug("debug", "getShareDesc: " + desc);
            shareDesc = desc;
        }

        /** 从webview中得到分享的url链接 **/
        @JavascriptInterface
        public void getShareUrl(final String url) {
            Logger.debug("debug", "getShareUrl: " + url);
            shareUrl = url;
            if (null != ib_share) {
                // Bridge methods run on a WebView thread rather than the UI thread. webView.post
                // moves the ShareButtonTask onto the UI thread.
                webView.post(new ShareButtonTask(this));
            }
        }

        /** 从webview中得到电话号码 **/
        @JavascriptInterface
        public void getTelNum(final String num) {
            Logger.debug("debug", "getTelNum: " + num);
            telNum = num;
        }

        /** 查看当前的project id **/
        @JavascriptInterface
        public void getProjectID(final String projectID) {
            Log.d("debug", "getProjectID: " + projectID);
            // projectId is static, so the last page in any AtWebView to report it sets the value
            // that every instance sees.
            projectId = projectID;
        }

        @JavascriptInterface
        public void getIsBackNeedTip(String isBackNeedTip) {
            Log.d("debug", "getIsBackNeedTip: " + isBackNeedTip);
            // onPageFinished does not request this value; a page must call
            // local_obj.getIsBackNeedTip itself.
            backNeedTip = isBackNeedTip;
        }

        /** 获得在线客服的链接 **/
        @JavascriptInterface
        public void getOnlineConsultUrl(String onlineConsultUrl) {
            // The field always takes the new value, even ''. Preferences are written only for a
            // non-empty URL reported while pageUrl is a portal host, so pages on other hosts never
            // change the stored consult link.
            AtWebView.this.onlineConsultUrl = onlineConsultUrl;
            // 将在线客服链接存储到本地
            if (onlineConsultUrl != null && !onlineConsultUrl.isEmpty() && isPortalHost(pageUrl)) {
                PrefsHelper.putString(context, "url_consult", onlineConsultUrl);
            }
        }

        /** 供Js调用，在WebView线程中执行刷新任务 **/
        @JavascriptInterface
        public void reload(String page_tag) {
            // page_tag is not used. The ReloadTask is posted through the WebView so it runs on the
            // UI thread.
            webView.post(new ReloadTask(this));
        }
    }

    /**
     * Handles the back, share and call buttons by view id; any other view is ignored.
     */
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.ib_back: {
            onBackPressed();
            break;
        }
        case R.id.ib_share: {
            // Sharing is offered only after the current page has finished loading.
            if (pageFinished) {
                if (shareUrl.contains("http://m.portal.example/assess/index.html")) {
                    EventTracker.trackClick("110001");
                }
                DialogUtil.showShareDialog(activity, shareTitle, shareDesc,
                        shareUrl, shareImgUrl);
            }
            break;
        }
        
        case R.id.ib_call: {
            Dialog dialog = DialogUtil.createConfirmDialog(this,
                    getString(R.string.tel_remind), "400-000-0000");
            dialog.show();
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history before closing the activity with the slide-out animation.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            // resumeTimers undoes pauseTimers from onPause. Both act on every WebView in the
            // process, not just this one.
            webView.onResume();
            webView.resumeTimers();
        }
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        // Reloads on return only when reloadOnResume allows it and the return is not from the file
        // picker. choosingFile is then reset so the next resume reloads as usual.
        if (reloadOnResume && null != webView && !choosingFile) {
            webView.reload();
        }
        choosingFile = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView && null != web_container) {
            // The WebView is detached from its container before destroy().
            web_container.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent intent) {
        // The share SDK is given every result first, including the file picker's.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode,
                intent);
        // Request 110 answers the single-Uri callback with a file Uri for the picked image, or
        // with null when picking is cancelled or no path is found. The callback is then cleared so
        // it is answered only once.
        if (requestCode == 110) {// 5.0以下点击选择文件时调用。
            if (null != filePathCallback) {
                Uri result = null;
                if (null != intent && resultCode == Activity.RESULT_OK) {
                    Uri uri = intent.getData();
                    String imagePath = getRealPathFromUri(uri);
                    if (!imagePath.isEmpty()) {
                        result = Uri.fromFile(new File(imagePath));
                    }
                }
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        } else if (requestCode == 111) {// 5.0以上点击选择文件时调用。
            // For request 111 the array callback gets one Uri or an empty array, never null, and
            // is cleared after it is answered.
            if (null != filePathsCallback) {
                Uri result = null;
                if (null != intent && resultCode == Activity.RESULT_OK) {
                    Uri uri = intent.getData();
                    String imagePath = getRealPathFromUri(uri);
                    if (!imagePath.isEmpty()) {
                        result = Uri.fromFile(new File(imagePath));
                    }
                }

                if (null != result) {
                    Logger.debug("debugImagePath", "5.0以上调用");
                    filePathsCallback.onReceiveValue(new Uri[] { result });
                } else {
                    filePathsCallback.onReceiveValue(new Uri[0]);
                }
                filePathsCallback = null;
            }
        }
    }

    // 根据Uri得到图片的绝对路径
    private String getRealPathFromUri(Uri contentUri) {
        // Returns "" whenever no path can be read: a null cursor, no rows, no DATA column or a
        // null value. The cursor is closed in every case.
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null,
                null, null);
        String path = "";
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    if (columnIndex >= 0 && null != cursor.getString(columnIndex)) {
                        path = cursor.getString(columnIndex);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        Logger.debug("debugImagePath", path);
        return path;
    }

    /**隐藏返回按钮**/
    private void hideBackButton() {
        if (null != imageButton) {
            imageButton.setVisibility(View.GONE);
            // setPadding takes pixels, so this is 8 px at any screen density; showBackButton sets
            // the padding back to 0.
            tv_actionbar_left.setPadding(8, 0, 0, 0);
        }
    }

    /**显示返回按钮**/
    private void showBackButton() {
        if (null != imageButton) {
            imageButton.setVisibility(View.VISIBLE);
            tv_actionbar_left.setPadding(0, 0, 0, 0);
        }
    }
}

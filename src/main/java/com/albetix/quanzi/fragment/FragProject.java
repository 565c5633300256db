/*
 * Hosts a WebView page of project types and connects it to native screens. onCreateView binds the
 * views, configures the WebView, registers JsInterface as local_obj and loads the page. When a
 * page finishes, WebClient runs JavaScript that reads window globals and passes them back through
 * JsInterface into the share and phone fields. The share and call buttons use those fields only
 * while pageLoaded is true; WebClient clears it on each page start and sets it on each finish.
 * Links tapped inside the page never navigate the WebView; shouldOverrideUrlLoading routes them to
 * activities or the dialer instead.
 */
package com.albetix.quanzi.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.activity.evaluate.AtApplicationTest;
import com.albetix.quanzi.activity.evaluate.AtEvaluate;
import com.albetix.quanzi.activity.evaluate.AtHnbEvaluate;
import com.albetix.quanzi.activity.project.AtReservation;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.base.BaseFragment;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;
import com.albetix.quanzi.view.showtipsview.GuideTipsView;

public class FragProject extends BaseFragment {

    /** 网页加载失败时的URL **/
    private String failedUrl = "";
    // 电话号码
    private String telNum = "";
    // 分享标题
    public String shareTitle = "";
    public String shareFriendTitle = "";
    public String shareImgUrl = "";
    public String shareDesc = "";
    public String shareUrl = "";
    // 标识网页加载
    private boolean pageLoaded = false;
    @Bind(R.id.projWebView)
    WebView projWebView;
    @Bind(R.id.swipe_container)
    SuperSwipeRefreshLayout swipe_container;
    /**
     * Filled from window.APP_KEFU_URL by the script in onPageFinished, or set to '' when the page
     * does not define that global.
     */
    private String onlineConsultUrl = "";
    @Bind(R.id.loading_pager)
    RelativeLayout loadingPagerView;
    @Bind(R.id.ib_select_call)
    FrameLayout ib_select_call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when the base class has not set it.
        // UiUtils.startEvaluateActivity in WebClient uses this field.
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project, container, false);
        // Binding must come first: every @Bind field used below is null until this call runs.
        bindButterKnife(view);
        UiUtils.initWebView(application, projWebView, "http://m.portal.example/project/type.html");
        // The name local_obj must match window.local_obj in the scripts that onPageFinished
        // injects, or those calls find no object.
        projWebView.addJavascriptInterface(new JsInterface(), "local_obj");// 增加交互接口
        projWebView.setWebViewClient(new WebClient());
        ProjectWebChromeClient chromeClient = new ProjectWebChromeClient(this);
        projWebView.setWebChromeClient(chromeClient);
        projWebView.loadUrl("http://m.portal.example/project/type.html");

        DialogUtil.startRingAnimation(ib_select_call);

        bindCallButton();
        initSwipeRefresh();

        // 首次进入时显示咨询引导
        if (PrefsHelper.getBoolean(application, "guide_project_consult", true)) {
            // post defers the runnable to the view's message queue, so it runs after onCreateView
            // returns and the view is attached.
            ib_select_call.post(new ProjectLoadRunnable(this));
        }

        return view;
    }

    private void initSwipeRefresh() {
        // The recycler_footer layout is inflated with no parent and installed as the pull-refresh
        // header.
        View footerView = LayoutInflater.from(swipe_container.getContext()).inflate(
                R.layout.recycler_footer, null);
        swipe_container.setTargetScrollWithLayout(true);
        swipe_container.setHeaderView(footerView);
        swipe_container.setOnPullRefreshListener(new ProjectRefreshListener(this));
    }

    /**
     * Builds the guide around ib_select_call, then stores false under guide_project_consult so
     * later onCreateView calls skip scheduling it.
     */
    final void showConsultGuide() {
        new GuideTipsView(getActivity()).setBackgroundAlpha(110).setDisplayOnce(true).setCloseOnTouch(true)
                .setCircleColor(R.color.Blue).setTarget(ib_select_call)
                .setImage(R.mipmap.guide_consult).build().show(getActivity());
        PrefsHelper.putBoolean(application, "guide_project_consult", false);
    }

    public void bindCallButton() {
        // Replaces any existing click listener on ib_select_call with a ProjectClickListener bound
        // to this fragment.
        ib_select_call.setOnClickListener(new ProjectClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers calls that arrive before onCreateView has bound the field.
        if (null != projWebView) {
            projWebView.onResume();
            // resumeTimers is process-wide in WebView: it resumes JavaScript timers for every
            // WebView, not only this one.
            projWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != projWebView) {
            projWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (projWebView != null) {
            projWebView.removeAllViews();
            projWebView.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @OnClick({R.id.ib_share, R.id.ib_call})
    public void onClick(View view) {
        // Reached through the listeners that the generated binder sets on ib_share and ib_call.
        switch (view.getId()) {
            case R.id.ib_share:// 分享
                EventTracker.trackClick("115012");

                // The share values may still be '' if the page did not define the APP_SHARE_*
                // globals; the dialog receives them as they are.
                if (pageLoaded) {
                    DialogUtil
                            .showShareDialog(getActivity(), shareTitle, shareDesc, shareUrl, shareImgUrl);
                }
                break;
            case R.id.ib_call:// 打电话
                Logger.debug("telNum", "telNum:" + telNum);
                EventTracker.trackClick("115011");
                // A call needs a finished page and a non-empty telNum. ACTION_DIAL only opens the
                // dialer with the number filled in, and a missing dialer app is logged and
                // ignored.
                if (pageLoaded && !"".equals(telNum)) {
                    try {
                        getActivity().startActivity(
                                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum)));
                    } catch (ActivityNotFoundException exception1) {
                        exception1.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not the UI thread. That
     * is why reload posts its work to projWebView instead of touching the view directly.
     */
    final class JsInterface {
        final FragProject fragment = FragProject.this;
        @JavascriptInterface
        public void reload(String msg) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                projWebView.post(new ProjectTypeLoader(this));
            } else {
                projWebView.post(new ProjectWebCleaner(this));
                Toast.makeText(getActivity(), R.string.net_error_remind,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void getShareTitle(String title) {
            Logger.debug("debug", "getShareTitle: " + title);
            // Despite the get prefix, each of these methods stores the value pushed by the
            // matching onPageFinished script, which passes '' when the global is falsy.
            shareTitle = title;
        }

        @JavascriptInterface
        public void getShareFriendTitle(String title) {
            Logger.debug("debug", "getShareFriendTitle: " + title);
            shareFriendTitle = title;
        }

        @JavascriptInterface
        public void getShareImgUrl(String imgUrl) {
            Logger.debug("debug", "getShareImgUrl: " + imgUrl);
            shareImgUrl = imgUrl;
        }

        @JavascriptInterface
        public void getShareDesc(String desc) {
            Logger.debug("debug", "getShareDesc: " + desc);
            shareDesc = desc;
        }

        @JavascriptInterface
        public void getShareUrl(String url) {
            Logger.debug("debug", "getShareUrl: " + url);
            shareUrl = url;
        }

        @JavascriptInterface
        public void getOnlineConsultUrl(String url) {
            onlineConsultUrl = url;
        }

        @JavascriptInterface
        public void getTelNum(String num) {
            Logger.debug("debug", "getTelNum: " + num);
            telNum = num;
        }

    }

    final class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("debugFragProject", "url: " + url);
            // The two contains checks are independent ifs, so a URL containing both keywords
            // starts both activities.
            if (QuanziDataUtils.isIosLink(url)) {
                if (url.contains("businessJump")) {
                    UiUtils.startActivityWithStrings(getActivity(), AtReservation.class,
                            QuanziDataUtils.splitSchemeParts(url));
                }
                if (url.contains("testApplicationRequirements")) {
                    UiUtils.startActivityWithString(getActivity(), AtApplicationTest.class,
                            QuanziDataUtils.getHttpLinkFromScheme(url));
                }

            } else if (url.equals("http://m.portal.example/assess.html")) {
                // Example: with is_local stored as 1, the assess page opens AtHnbEvaluate; a
                // missing key reads as 0 and opens AtEvaluate.
                if (PrefsHelper.getInt(application, "is_local", 0) == 1) {
                    UiUtils.startActivity(getActivity(), AtHnbEvaluate.class);
                } else {
                    UiUtils.startActivity(getActivity(), AtEvaluate.class);
                }
            } else if (url.equals("tel:4000-123-456")) {
                // Only this exact tel URL is handled. ACTION_CALL places the call directly, and
                // Android requires the CALL_PHONE permission for it.
                getActivity().startActivity(
                        new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456")));

            } else if (url.contains("ios:jumpIntoIMAssess")) {
                UiUtils.startEvaluateActivity(activity);

            } else if (url.startsWith("http")) {
                // Any other URL starting with http opens in AtWebViewDefault with two empty extra
                // strings.
                UiUtils.startActivityWithStrings(getActivity(), AtWebViewDefault.class,
                        new String[] {
                                url, "", ""
                        });
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared on every page start, including the error page that onReceivedError loads.
            pageLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
            loadingPagerView.setVisibility(View.GONE);
            projWebView.setVisibility(View.VISIBLE);

            // Each javascript: load reads one window global and hands it to local_obj, or hands ''
            // when it is missing, so the fields are overwritten on every finished page.
            view.loadUrl("javascript:window.local_obj" +
                    ".getOnlineConsultUrl(window.APP_KEFU_URL ? " +
                    "window.APP_KEFU_URL : '');");
            view.loadUrl("javascript:window.local_obj" +
                    ".getShareTitle(window.APP_SHARE_TITLE ? " +
                    "window.APP_SHARE_TITLE " +
                    " : '');");
            view.loadUrl("javascript:window.local_obj" +
                    ".getShareFriendTitle(window" +
                    ".APP_SHARE_FRIEND_TITLE ? window.APP_SHARE_FRIEND_TITLE " +
                    " : '');");
            view.loadUrl("javascript:window.local_obj.getShareImgUrl(window" +
                    ".APP_SHARE_IMG ? window.APP_SHARE_IMG : '');");
            view.loadUrl("javascript:window.local_obj.getShareDesc(window" +
                    ".APP_SHARE_FRIEND_DESC ? window.APP_SHARE_FRIEND_DESC : '');");
            view.loadUrl("javascript:window.local_obj.getShareUrl(window" +
                    ".APP_SHARE_URL ? window.APP_SHARE_URL : '');");
            view.loadUrl("javascript:window.local_obj.getTelNum" +
                    "(window.TEL_NUM ? window.TEL_NUM : '');");

            // Trace: a failed load sets failedUrl and loads the error asset. When that asset
            // finishes, the cache and history are cleared and, because url matches, failedUrl
            // resets to ''. A finish for any other URL while failedUrl is set also clears them but
            // keeps the flag.
            if (failedUrl.equals("file:///android_asset/neterror.html")) {
                view.clearCache(true);
                view.clearHistory();
                if ("file:///android_asset/neterror.html".equals(url)) {
                    failedUrl = "";
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // Every certificate error cancels the load; no such error is ever accepted.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            Logger.debug("debug", "errorCode: " + errorCode);
            // failedUrl is set before the asset loads so that the asset's own onPageFinished sees
            // it.
            failedUrl = "file:///android_asset/neterror.html";
            view.loadUrl("file:///android_asset/neterror.html");
        }
    }
}

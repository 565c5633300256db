/*
 * Screen that shows a web page whose URL comes from the launch intent, and routes the page's
 * navigation. onCreate reads the URL and, when one is present, sets up the WebView with
 * TestWebViewClient, TestWebChromeClient and a JsBridge exposed as local_obj. TestWebViewClient
 * intercepts links: isIosLink links containing businessJump open AtReservation, reset=1 links load
 * and then clear history, tel links start a call, and any other link loads in place. A load error
 * swaps in a bundled error page, and Back walks the WebView history before leaving the screen.
 */
package com.albetix.quanzi.activity.evaluate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.project.AtReservation;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

/**
 * 测评申请表
 */
public class AtApplicationTest extends BaseActivity
{

    /**
     * Filled in by AtApplicationTest$$ViewBinder, and set to null again on unbind.
     */
    @Bind(R.id.applicationTestWebView)
    WebView applicationTestWebView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The URL from the intent extra; while it is null, nothing is loaded.
     */
    private String loadPage;
    /**
     * Set to the error page path by onReceivedError. While it holds that path, each finished page
     * clears the cache and history; it goes back to empty once the error page itself finishes
     * loading.
     */
    private String errorUrl = "";

    @Override
    public int getContentViewId()
    {
        return R.layout.layout_at_application_test;
    }

    @Override
    public String getActionBarTitle()
    {
        return getString(R.string.title_activity_at_application_test);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initWebView();
    }

    private void initWebView()
    {
        if (getIntent() != null)
        {
            // The launching screen must put the URL under this exact key.
            loadPage = getIntent().getStringExtra(
                    "com.albetix.albetix.intent_extra_key");
            Logger.debug("AtApplicationTest", loadPage);
        }
        // Without a URL, the WebView stays unconfigured and blank.
        if (loadPage != null)
        {
            UiUtils.initWebView(context, applicationTestWebView, loadPage);
            applicationTestWebView.setWebViewClient(new TestWebViewClient());
            applicationTestWebView.setWebChromeClient(new TestWebChromeClient());
            applicationTestWebView.addJavascriptInterface((new JsBridge()), "local_obj");
            applicationTestWebView.loadUrl(loadPage);
        }
    }

    final class TestWebViewClient extends WebViewClient
    {

        /**
         * Set when a reset=1 link is followed, so that onPageFinished clears the history after
         * that page loads and Back then leaves the screen.
         */
        private boolean resetPending = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Logger.debug("debugAtEvaluate", "url: " + url);
            if (QuanziDataUtils.isIosLink(url))
            {
                // Matching links that lack businessJump are consumed by the return true below, and
                // nothing loads.
                if (url.contains("businessJump"))
                {
                    UiUtils.startActivityWithStrings(activity, AtReservation.class,
                            QuanziDataUtils.splitSchemeParts(url));
                }
            }
            else if (url.contains("reset=1"))
            {
                resetPending = true;
                view.loadUrl(url);
            }
            else if (QuanziDataUtils.isTelLink(url))
            {
                // ACTION_CALL dials directly; it needs the CALL_PHONE permission, or startActivity
                // throws a SecurityException.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse(url));
                startActivity(intent);
            }
            else
            {
                view.loadUrl(url);
            }

            // Every branch returns true, so the WebView never loads a URL by itself; each branch
            // that should load calls view.loadUrl explicitly.
            return true;
        }

        @Override
        public void onPageStarted(WebView view,
                                  String url,
                                  Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            UiUtils.showProgressBar(activity, progressBar);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            UiUtils.hideProgressBar(progressBar);
            if (resetPending)
            {
                resetPending = false;
                // Clearing after the page has finished leaves the reset page as the only history
                // entry.
                applicationTestWebView.clearHistory();
            }
            // errorUrl holds this path only after onReceivedError; cache and history are then
            // cleared, so Back cannot return to the failed page.
            if (errorUrl.equals("file:///android_asset/neterror.html"))
            {
                view.clearCache(true);
                view.clearHistory();
                // The flag stays set until the error page finishes, so any page that finishes
                // before then is cleared too.
                if (url != null && url.equals(errorUrl))
                {
                    errorUrl = "";
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            Logger.debug("debug", "errorCode: " + errorCode);

            // Recorded before loading, so that onPageFinished for the error page already sees it.
            errorUrl = "file:///android_asset/neterror.html";
            view.loadUrl("file:///android_asset/neterror.html");
        }
    }

    private class TestWebChromeClient extends WebChromeClient
    {

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
            UiUtils.setProgress(progressBar, newProgress);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog,
                                      boolean userGesture, Message resultMsg)
        {
            // Returning true without ever sending resultMsg means no new window is opened.
            return true;
        }
    }

    private final class JsBridge
    {
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (applicationTestWebView != null)
        {
            // resumeTimers restarts JavaScript timers for every WebView in the process, not only
            // this one.
            applicationTestWebView.resumeTimers();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first goes through the web history; the activity closes only when there is no
        // history left.
        if (applicationTestWebView != null && applicationTestWebView.canGoBack())
        {
            applicationTestWebView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }
}

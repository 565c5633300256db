/*
 * Shows one daily page in a WebView and bridges it to native code. onCreate blanks the share
 * array, binds views, reads the url and a return flag from the intent, wires the buttons, then
 * loads the url; initWebView must follow handleIntent because it reads that url. onPageFinished
 * pulls share metadata from page globals into JsBridge, which later fills shareParams before a
 * dialog task runs. PageWebViewClient decides which links stay in the web view and swaps in a
 * bundled error page on failure.
 */
package com.albetix.quanzi.activity.daily;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;

public class AtMyDaily extends Activity
{
    @Bind(R.id.progressBar)   ProgressBar progressBar;
    @Bind(R.id.webView)       WebView dailyWebView;
    @Bind(R.id.tv_actionbar_left)           TextView tv_actionbar_left;
    String                     url            = "http://m.community.example/cnd/detail.html";
    private String             currentUrl     = "";
    String[]                   shareParams    = new String[4];
    private String             shareTitle     = "";
    private String             shareFriendTitle = "";
    private String             shareImgUrl    = "";
    private String             shareDesc      = "";
    public String              pageTitle     = "";
    private boolean            returnToMain    = false;
    private Application        application;
    Activity                   activity;
    boolean                    pageLoaded     = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every slot starts as "", so any slot that showToast leaves untouched holds an empty
        // string rather than null.
        for (int index = 0; index < this.shareParams.length; index++)
        {
            this.shareParams[index] = "";
        }
        setContentView(R.layout.layout_at_mydaily);
        ButterKnife.bind(this);

        this.application = getApplication();
        this.activity = this;
        handleIntent(getIntent());

        bindButtons();
        initWebView();
    }

    private void handleIntent(Intent intent)
    {
        if (intent != null)
        {
            // Extras are a string array: index 0 is the page url, and index 2 may hold the tag
            // "COD"; at least two entries are required even though index 1 is not read.
            String[] extrasArray = intent.getStringArrayExtra("com.albetix.albetix.intent_extra_key");
            if ((extrasArray != null) && (extrasArray.length > 1))
            {
                this.url = (extrasArray[0] != null ? extrasArray[0] : "");
                Logger.debug("debugAtWebView", "url: " + this.url);
                if ((extrasArray.length > 2) && (extrasArray[2] != null) && (extrasArray[2].equals("COD")))
                {
                    // With this set, back navigation goes to AtMain instead of only finishing;
                    // extras {url, x, "COD"} set it, while {url, x} leave it false.
                    this.returnToMain = true;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        if (intent != null)
        {
            String[] extrasArray = intent.getStringArrayExtra("com.albetix.albetix.intent_extra_key");
            if ((extrasArray != null) && (extrasArray.length > 1))
            {
                // Only the url changes here; returnToMain keeps its value, and nothing loads the
                // new url at this point; onRestart loads it when the stored flag is true.
                this.url = (extrasArray[0] != null ? extrasArray[0] : "");
                Logger.debug("debugAtWebView", "url: " + this.url);
            }
        }
    }

    private void bindButtons()
    {
        findViewById(R.id.ib_back).setOnClickListener(new MyDailyBackClickListener(this));
        findViewById(R.id.ib_post).setOnClickListener(new MyDailyOpenPostClickListener(this));
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView()
    {
        Logger.debug("debugAtTheme", "dailyWebView: " + this.url);
        UiUtils.initWebView(this.application, this.dailyWebView, this.url);
        // The bridge is exposed to page script as window.local_obj, the name the javascript: calls
        // in onPageFinished use.
        this.dailyWebView.addJavascriptInterface(new JsBridge(), "local_obj");
        this.dailyWebView.setWebViewClient(new PageWebViewClient());
        this.dailyWebView.setWebChromeClient(new MyDailyWebChromeClient(this));
        this.dailyWebView.loadUrl(this.url);
    }

    public void onRestart()
    {
        super.onRestart();
        if (PrefsHelper.getBoolean(this.application, "\u0192", false))
        {
            this.dailyWebView.loadUrl(this.url);
        }
    }

    protected void onResume()
    {
        super.onResume();
        if (this.dailyWebView != null)
        {
            this.dailyWebView.resumeTimers();
        }
    }

    public void onBackPressed()
    {
        // The default super.onBackPressed already finishes the activity; the branches then choose
        // what follows, and only the non-AtMain branch clears the shared AtWebView.reloadOnResume
        // flag.
        super.onBackPressed();
        if (this.returnToMain)
        {
            UiUtils.startActivityReverseAndFinish(this, AtMain.class);
        }
        else
        {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);

            AtWebView.reloadOnResume = false;
        }
    }

    final class JsBridge
    {
        final AtMyDaily myDaily = AtMyDaily.this;
        private JsBridge() {}

        @JavascriptInterface
        public void getShareTitle(String title)
        {
            Logger.debug("debug", "getShareTitle: " + title);
            AtMyDaily.this.shareTitle = title;
        }

        @JavascriptInterface
        public void getShareFriendTitle(String friendTitle)
        {
            Logger.debug("debug", "getShareFriendTitle: " + friendTitle);
            AtMyDaily.this.shareFriendTitle = friendTitle;
        }

        @JavascriptInterface
        public void getShareImgUrl(String imgUrl)
        {
            Logger.debug("debug", "getShareImgUrl: " + imgUrl);
            AtMyDaily.this.shareImgUrl = imgUrl;
        }

        @JavascriptInterface
        public void getShareDesc(String desc)
        {
            Logger.debug("debug", "getShareDesc: " + desc);
            AtMyDaily.this.shareDesc = desc;
        }

        @JavascriptInterface
        public void reload(String url)
        {
            // Because this call arrives off the UI thread, the web view work is posted to it; with
            // no network, a cache-clearing task is posted instead and a short error toast is
            // shown.
            if (NetworkUtil.isNetworkAvailable(AtMyDaily.this.application))
            {
                AtMyDaily.this.dailyWebView.post(new MyDailyLoadUrlTask(this));
            }
            else
            {
                AtMyDaily.this.dailyWebView.post(new MyDailyClearCacheTask(this));
                Toast.makeText(AtMyDaily.this.application, R.string.net_error_remind, Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void showToast(String msg)
        {
            Logger.debug("debug", AtMyDaily.this.shareTitle + "/n" + AtMyDaily.this.shareDesc + "/n" + AtMyDaily.this.shareImgUrl + "/n" + AtMyDaily.this.url);
            // Only non-empty values are copied, so a blank field keeps the "" from onCreate or an
            // earlier value; for example, title "A" with an empty description gives slot 0 "A" and
            // leaves slot 1 unchanged.
            if (!AtMyDaily.this.shareTitle.isEmpty())
            {
                AtMyDaily.this.shareParams[0] = AtMyDaily.this.shareTitle;
            }
            if (!AtMyDaily.this.shareDesc.isEmpty())
            {
                AtMyDaily.this.shareParams[1] = AtMyDaily.this.shareDesc;
            }
            if (!AtMyDaily.this.shareImgUrl.isEmpty())
            {
                AtMyDaily.this.shareParams[2] = AtMyDaily.this.shareImgUrl;
            }
            if (!AtMyDaily.this.url.isEmpty())
            {
                AtMyDaily.this.shareParams[3] = AtMyDaily.this.url;
            }
            // The dialog task goes through runOnUiThread because this method is invoked from
            // script on a background thread.
            AtMyDaily.this.runOnUiThread(new MyDailyShowDialogTask(this));
        }
    }

    private final class PageWebViewClient extends WebViewClient
    {
        private PageWebViewClient() {}

        /**
         * Returning true tells the web view this client handled the link; only "next" links return
         * false and load in place.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String urlReload)
        {
            Logger.debug("BBB", "urlReload:" + urlReload);
            // Links containing the floor-jump marker are swallowed: nothing happens and true is
            // returned.
            if (!urlReload.contains("ios:jumpIntoFloor"))
            {
                if (urlReload.contains("http://m.community.example/cnd/next"))
                {
                    return false;
                }
                if (urlReload.contains("http://m.community.example/theme/commentDetail"))
                {
                    // Passes three elements, the minimum AtMyDailyComment reads: index 0 is the
                    // clicked link, and the "" at index 2 leaves its fromMyTribe false.
                    UiUtils.startActivityIfLoggedIn(AtMyDaily.this.activity, AtMyDailyComment.class, false, "AtMyDaily", new String[] { urlReload, "", "" });
                }
                else
                {
                    if (urlReload.contains("ios:jumpIntoUserInfo"))
                    {
                        UiUtils.startUserCenter(AtMyDaily.this.activity, urlReload);
                    }
                    else if (!PrefsHelper.getBoolean(AtMyDaily.this.application, "\u0192", false))
                    {
                        UiUtils.startLoginActivity(AtMyDaily.this.activity, "AtMyDaily");
                    }
                    else
                    {
                        view.loadUrl(urlReload);
                    }
                }
            }
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AtMyDaily.this.pageLoaded = false;
            UiUtils.showProgressBar(AtMyDaily.this.application, AtMyDaily.this.progressBar);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AtMyDaily.this.pageLoaded = true;
            UiUtils.hideProgressBar(AtMyDaily.this.progressBar);
            // Pull the page's share metadata into the JS bridge
            view.loadUrl("javascript:window.local_obj.getShareTitle(window.APP_SHARE_TITLE ? window.APP_SHARE_TITLE  : '');");
            view.loadUrl("javascript:window.local_obj.getShareFriendTitle(window.APP_SHARE_FRIEND_TITLE ? window.APP_SHARE_FRIEND_TITLE  : '');");
            view.loadUrl("javascript:window.local_obj.getShareImgUrl(window.APP_SHARE_IMG ? window.APP_SHARE_IMG : '');");
            view.loadUrl("javascript:window.local_obj.getShareDesc(window.APP_SHARE_FRIEND_DESC ? window.APP_SHARE_FRIEND_DESC : '');");
            // After a failure, currentUrl names the error page; when that page finishes, cache and
            // history are cleared and currentUrl resets to "", so later pages skip this cleanup.
            if (AtMyDaily.this.currentUrl.equals("file:///android_asset/neterror.html"))
            {
                view.clearCache(true);
                view.clearHistory();
                if ("file:///android_asset/neterror.html".equals(url))
                {
                    AtMyDaily.this.currentUrl = "";
                }
            }
        }


        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.debug("debug", "errorCode: " + errorCode);
            // The error page is recorded as current before it loads, so the cleanup in
            // onPageFinished can recognise it.
            AtMyDaily.this.currentUrl = "file:///android_asset/neterror.html";
            view.loadUrl(AtMyDaily.this.currentUrl);
        }
    }
}

/*
 * Web client for AtMyDailyComment's theme page. Links with the ios:jumpIntoUserInfo prefix open
 * the user center instead of loading. Each page start shows the progress bar. Each finish hides
 * the bar, shows the content and comment panel, and runs four scripts that pass the page's theme
 * id, comment id, theme URL and chinese-day flag to the local_obj bridge, sending an empty string
 * where the page has none. A load error stores the error page path in extraData and loads that
 * page.
 */
package com.albetix.quanzi.activity.daily;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;

class CommentWebViewClient extends WebViewClient {
    final AtMyDailyComment commentActivity;

    CommentWebViewClient(AtMyDailyComment commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading this scheme and hands the whole URL to
        // UiUtils.startUserCenter; any other URL loads normally.
        if (url.startsWith("ios:jumpIntoUserInfo")) {
            UiUtils.startUserCenter(commentActivity.activity, url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap isFavicon) {
        super.onPageStarted(view, url,
                isFavicon);
        UiUtils.showProgressBar(commentActivity.context, commentActivity.progressBar);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        UiUtils.hideProgressBar(commentActivity.progressBar);

        commentActivity.mSwitchViewHelper.showContent();
        commentActivity.commentPanel.setVisibility(View.VISIBLE);

        // Here, get theme detail page's theme id
        view.loadUrl("javascript:window.local_obj.getAppThemeID("
                + "window.APP_THEME_ID ? " + "window.APP_THEME_ID : ''" + ");");

        // Get theme detail page's comment id if any
        view.loadUrl("javascript:window.local_obj.getAppCommentID("
                + "window.APP_COMMENT_ID ? "
                + "window.APP_COMMENT_ID : ''" + ");");

        // Get theme detail page's theme url
        view.loadUrl("javascript:window.local_obj.getThemeUrl("
                + "window.APP_THEME_URL ? "
                + "window.APP_THEME_URL : ''" + ");");

        // Get "is Chinese day" flag
        view.loadUrl("javascript:window.local_obj.getCOD("
                + "window.APP_IS_CHINESE_DAY ? "
                + "window.APP_IS_CHINESE_DAY  : ''" + ");");

        // extraData must not be null here, since equals is called on it. While it holds the error
        // page path, every finished load clears the cache and history.
        if (commentActivity.extraData
                .equals("file:///android_asset/neterror.html")) {
            view.clearCache(true);
            view.clearHistory();
            // Only the error page's own finish resets extraData and ends the clearing; finishes of
            // other URLs in between still clear.
            if ("file:///android_asset/neterror.html".equals(url)) {
                commentActivity.extraData = "";
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        Logger.debug("debug", "errorCode: " + errorCode);
        // Set before the error page loads, so that onPageFinished, which also fires for that page,
        // knows to clear.
        commentActivity.extraData = "file:///android_asset/neterror.html";
        // Load net error page
        view.loadUrl("file:///android_asset/neterror.html");
    }
}

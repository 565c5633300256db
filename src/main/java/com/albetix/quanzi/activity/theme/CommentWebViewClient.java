/*
 * Web client for the comment screen's WebView. Link taps never navigate inside the view: user-info
 * links, theme detail links, Q&A detail links and other http links each open their own screen.
 * After each page finishes, it calls four JavaScript bridge methods on window.local_obj to pass
 * page globals back to the app. A load error swaps in a bundled offline page, tracked through the
 * shared commentTarget field.
 */
package com.albetix.quanzi.activity.theme;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;

class CommentWebViewClient extends WebViewClient {
    final AtThemeComment comment;
    CommentWebViewClient(AtThemeComment comment) {
        this.comment = comment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Scheme link handled first; the rest of the url goes to startUserCenter as is.
        if (url.startsWith("ios:jumpIntoUserInfo")) {
            UiUtils.startUserCenter(comment.activity, url);
        } else if (url.contains("forum-site.example/theme/detail")) {
            String destUrl = url.contains("www") ? url.replace("www", "m") : url;
            String[] keys = new String[]{destUrl, "", ""};
            UiUtils.startThemeActivity(comment.activity, keys);
        } else if (url.contains("forum-site.example/qa_question/detail")){
            String[] keys = new String[]{url, "", ""};
            UiUtils.startActivityWithStrings(comment.activity, AtQAComment.class, keys);
        } else if (url.startsWith("http") || url.startsWith("https")) {
            String[] keys = {url, "", ""};
            UiUtils.startActivityWithStrings(comment.activity, AtWebViewDefault.class, keys);
        }
        // Returning true for every url, matched or not, stops the WebView from ever loading a
        // tapped link itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        UiUtils.showProgressBar(comment.context, comment.progressBar);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        UiUtils.hideProgressBar(comment.progressBar);
        // Each ternary falls back to an empty string when the page lacks the global, so the bridge
        // always gets a string.
        view.loadUrl("javascript:window.local_obj.getAppThemeID(window.APP_THEME_ID ? window.APP_THEME_ID : '');");
        view.loadUrl("javascript:window.local_obj.getAppCommentID(window.APP_COMMENT_ID ? window.APP_COMMENT_ID : '');");
        view.loadUrl("javascript:window.local_obj.getThemeUrl(window.APP_THEME_URL ? window.APP_THEME_URL : '');");
        view.loadUrl("javascript:window.local_obj.getCOD(window.APP_IS_CHINESE_DAY ? window.APP_IS_CHINESE_DAY  : '');");
        // Once the error page is in use, cache and history are cleared so Back cannot return to
        // the failed page. commentTarget is reset only when the finished page is the error page
        // itself.
        if (comment.commentTarget.equals("file:///android_asset/neterror.html")) {
            view.clearCache(true);
            view.clearHistory();
            if ("file:///android_asset/neterror.html".equals(url)) {
                comment.commentTarget = "";
            }
        }
    }

    /**重写WebViewClient中的onReceivedError方法
     * 这个方法运行运行应用在WebView加载页面发生错误的时候，进行一些操作*/
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.debug("debug", "errorCode: " + errorCode);
        // Set before loading the error page so that onPageFinished recognises the error state.
        comment.commentTarget = "file:///android_asset/neterror.html";
        /* 这里加载一个本地的网页*/
        view.loadUrl("file:///android_asset/neterror.html");
    }
}

/*
 * Serves as the shared base for the search screens. Subclasses set the static search address and
 * wire the box, while this class owns a lazily created web view for results, the search history of
 * at most five entries, and its dropdown popup. Searches from the keyboard or the popup load in
 * that web view, and entries picked in the popup come back through onItemClick. History is read
 * from one preference key in loadSearchHistory and written back in onDestroy, so both screens
 * share it. Links starting with "ios:" open app screens instead of pages, and load errors swap in
 * a bundled error page.
 */
package com.albetix.quanzi.activity.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.project.AtProjectDetail;
import com.albetix.quanzi.activity.qa.AtAsk;
import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.adapter.HistoryAdapter;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.dialog.HistoryPopWindow;
import com.albetix.quanzi.model.search.SuggestHolder.SuggestItem;
import com.albetix.quanzi.request.ItemConverter;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.GifMovieView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面.
 * 
 */
@SuppressLint("Registered")
public class BaseSearch extends BaseActivity implements View.OnTouchListener, OnItemClickListener {

    @Bind(R.id.ll_action_bar) View anchorView;
    @Bind(R.id.gif_loading) GifMovieView gif_loading;
    @Bind(R.id.et_search) EditText et_search;
    @Bind(R.id.ib_back) ImageButton ib_back;
    @Bind(R.id.parentPanel) View parentPanel;
    @Bind(R.id.his_container) RelativeLayout his_container;
    @Bind(R.id.unuseView) View unuseView;

    protected WebView webView;
    protected HistoryAdapter historyAdapter;
    protected HistoryPopWindow historyPopWindow;

    /**
     * Newest entry first, and addSearchHistory keeps it to five entries. It is persisted as JSON
     * under the search_history preference.
     */
    protected ArrayList<String> searchHistory = new ArrayList<String>();
    /**
     * showHistoryPopup shows this list for type 1.
     */
    protected ArrayList<String> qaHistory = new ArrayList<String>();

    /**
     * Stays true until the history popup is first requested, because toggleHistoryPopup(true, ...)
     * clears it. onWindowFocusChanged opens the popup only while it is true.
     */
    protected boolean focusPending = true;
    /**
     * onItemClick clears this when it starts a search, and onPageFinished sets it again.
     */
    protected boolean pageLoaded = true;
    /**
     * Ten pixels scaled by scaleRatio and rounded: a ratio of 1.5 gives 15.5, truncated to 15, and
     * 2.25 gives 23.
     */
    protected int pageMargin = (int) (AppConstants.scaleRatio * 10.0F + 0.5F);
    /**
     * Holds the address of the latest keyboard search or one passed in the intent; JsBridge.reload
     * loads it again.
     */
    protected String currentUrl = "";
    /**
     * Holds the bundled error page's address from a load error until a different page starts
     * loading, and is empty otherwise.
     */
    public String errorUrl = "";

    /**
     * The field is static, so it holds whichever value the most recent subclass onCreate set.
     */
    protected static String searchUrlBase = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to this instance when activity is still null, because later code passes
        // activity to UI helpers and tests it with instanceof.
        if (activity == null) {
            activity = this;
        }
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    /**
     * Called lazily before the first search. The view is built on the application context and gets
     * the search_webView id that onTouch matches. When his_container is bound, the view is added
     * to it to fill the container.
     */
    public void createWebView() {
        webView = new WebView(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setId(R.id.search_webView);
        if (his_container != null) {
            his_container.addView(webView, layoutParams);
        }

        UiUtils.initWebView(context, webView, searchUrlBase);
        // Exposes JsBridge to page scripts as local_obj, so a page can call reload.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
        webView.setWebViewClient(new SearchWebViewClient());
        webView.setWebChromeClient(new SearchChromeClient());
        webView.setOnTouchListener(this);
    }

    /**
     * A press on the results or the outer panel hides the keyboard. If the popup is open, the
     * press also closes it and moves focus to unuseView. Returning false still lets the touched
     * view handle the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.search_webView :
            case R.id.parentPanel :
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UiUtils.hideKeyboard(activity);
                    if (historyPopWindow != null && historyPopWindow.isShowing() && !isFinishing()) {
                        historyPopWindow.dismiss();
                        setFocusState(false, true);
                    }
                }
                break;
        }
        return false;
    }
    
    /**
     * (false, true) leaves the box unfocused with focus on unuseView, which is how searches end;
     * (true, false) focuses the box. Nothing happens until both views are bound.
     */
    public void setFocusState(boolean useFocus, boolean uncareFocus) {
        if (et_search != null && unuseView != null) {
            if (useFocus) {
                et_search.requestFocus();
            } else {
                et_search.clearFocus();
            }
            if (uncareFocus) {
                unuseView.requestFocus();
            } else {
                unuseView.clearFocus();
            }
        }
    }
    
    /**
     * A non-empty string extra in the intent becomes currentUrl. Saved history is then parsed from
     * JSON and replaces searchHistory's contents. An empty preference or a null parse leaves the
     * list as it was.
     */
    public void loadSearchHistory(Intent intent) {
        if (intent != null) {
            String extraUrl = intent.getStringExtra("com.albetix.albetix.intent_extra_key");
            if (extraUrl != null && !extraUrl.isEmpty()) {
                currentUrl = extraUrl;
            }
        }

        String savedWordsStr = "";
        // Both branches read the same search_history key that onDestroy writes.
        if (activity instanceof AtQaSearch) {
            savedWordsStr = PrefsHelper.getString(context, "search_history", "");
        } else {
            savedWordsStr = PrefsHelper.getString(context, "search_history", "");
        }
        if (!savedWordsStr.isEmpty()) {
            // StringListTypeToken supplies the list Type that is passed to the JSON parser.
            Type type = new StringListTypeToken(this).getType();
            ArrayList<String> savedWordList = (ArrayList<String>) ItemConverter.fromJson(savedWordsStr, type);
            if (savedWordList != null) {
                searchHistory.clear();
                searchHistory.addAll(savedWordList);
            }
        }
    }
    
    /**
     * Type 0 shows searchHistory, 1 shows qaHistory, and any other value shows nothing; an empty
     * list also shows nothing. An open popup is dismissed and replaced by a new one anchored below
     * the action bar, with this activity as its item listener. Its adapter is kept in
     * historyAdapter for later refreshes.
     */
    public void showHistoryPopup(int type) {
        List<String> historyList = null;
        switch (type) {
            case 0:
                historyList = searchHistory;
                break;
            case 1:
                historyList = qaHistory;
                break;
        }

        if (historyList != null && historyList.size() > 0) {
            if (historyPopWindow != null && historyPopWindow.isShowing()) {
                historyPopWindow.dismiss();
                historyPopWindow = null;
            }
            historyPopWindow = new HistoryPopWindow(activity, type, his_container,
                    historyList, this);
            
            // The isFinishing check stops the window from being shown over an activity that is
            // closing.
            if (!historyPopWindow.isShowing() && !isFinishing()) {
                historyPopWindow.showAsDropDown(anchorView, 0, 0);
            }
            historyAdapter = historyPopWindow.getAdapter();
            historyAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Showing clears focusPending even when showHistoryPopup found nothing to show. Hiding ignores
     * type and drops the popup reference.
     */
    public void toggleHistoryPopup(boolean show, int type) {
        if (show) {
            showHistoryPopup(type);
            focusPending = false;
        } else {
            if (historyPopWindow != null && historyPopWindow.isShowing() && !isFinishing()) {
                historyPopWindow.dismiss();
                historyPopWindow = null;
            }
        }
    }
    
    /**
     * Moves the keyword to the front. Equal entries are removed first, and if five remain the last
     * one is dropped. So [a,b,c,d,e] plus f gives [f,a,b,c,d], and [a,b,c] plus c gives [c,a,b].
     */
    public void addSearchHistory(String keyword) {
        if (searchHistory == null) {
            return;
        }
        
        if (searchHistory.size() > 0) {
            for (int i = 0; i < searchHistory.size(); i++) {
                if (searchHistory.get(i).equals(keyword)) {
                    searchHistory.remove(i);
                }
            }
        }
        
        if (searchHistory.size() >= 5) {
            searchHistory.remove(searchHistory.size()-1);
        }
        searchHistory.add(0, keyword);
        Logger.debug("Search", "words:" + searchHistory.toString());
    }
    
    /**
     * Replaces the box's layout params with full width, wrapped height and the given margins, and
     * shows or hides the back button to match.
     */
    private void setSearchLayoutMargins(boolean showChild, int left, int top, int right, int bottom) {
        if (ib_back != null) {
            ib_back.setVisibility(showChild ? View.VISIBLE : View.GONE);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        params.rightMargin = right;
        params.topMargin = top;
        params.bottomMargin = bottom;
        if (et_search != null) {
            et_search.setLayoutParams(params);
        }
    }
    
    /**
     * Dispatches popup events by type. 0 opens the question detail for a suggestion's text, 2 runs
     * a search for the given string, 3 clears history, 4 removes the entry at the given index, and
     * 6 only hides the popup. Other types are ignored.
     */
    @Override
    public void onItemClick(Object object, int type) {
        switch (type) {
            case 0 :
                if (object != null) {
                    SuggestItem item = (SuggestItem) object;
                    // The detail address is built from the suggestion text and passed to
                    // AtQAComment together with that text and an empty string.
                    String qa_detail_url = "http://m.searchsite.example/qa_question/detail/"
                            + item.getText() + ".html";
                    UiUtils.startActivityWithStrings(activity, AtQAComment.class,
                            new String[] { qa_detail_url, item.getText(), "" });
                }
                break;
            case 2 :
                if (webView == null) {
                    createWebView();
                }

                // pageLoaded stays false until onPageFinished runs for this search.
                pageLoaded = false;
                UiUtils.hideKeyboard(activity);
                webView.removeAllViews();
                try {
                    // If encoding throws, the history and the box text stay unchanged, but the
                    // popup is still hidden below.
                    webView.loadUrl(searchUrlBase + NetworkUtil.encodeUrl((String)object));
                    addSearchHistory((String)object);
                    if (et_search != null) {
                        et_search.setText((String)object);
                        et_search.setSelection(((String)object).length());
                        toggleHistoryPopup(false, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                toggleHistoryPopup(false, 0);
                break;
            case 3 :
                // The list is cleared in place, so onDestroy later saves an empty preference.
                searchHistory.clear();
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                toggleHistoryPopup(false, 0);
                break;
            case 4 :
                if (object != null) {
                    // intValue selects the index overload of remove rather than removing an equal
                    // Integer object.
                    searchHistory.remove(((Integer) object).intValue());
                    if (historyAdapter != null) {
                        historyAdapter.notifyItemRemoved(((Integer) object).intValue());
                    }
                }
                break;
            case 6 :
                toggleHistoryPopup(false, 0);
                break;
        }
    }
    
    /**
     * Back steps through web history first, and closes the screen with the in_from_left and
     * out_from_right animations only when there is none.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }
 
    /**
     * Opens the history popup when the window gains focus while focusPending is still true. Once
     * the popup has been requested, later focus gains do nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && focusPending) {
            toggleHistoryPopup(true, 0);
        }
    }
    
    /**
     * Resumes the web view and its JavaScript timers, but only once a web view exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * The web view is destroyed and detached only when both it and the container exist. History is
     * then saved as JSON under the shared key, or as an empty string when the list is empty, for
     * the next loadSearchHistory. Instances of any other subclass save nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null && his_container != null) {
            webView.destroy();
            his_container.removeView(webView);
            webView = null;
        }
        if (activity instanceof AtQaSearch) {
            PrefsHelper.putString(context, "search_history",
                    searchHistory.size() > 0 ? ItemConverter.toJson(searchHistory) : "");
        } else if (activity instanceof AtSearcher) {
            PrefsHelper.putString(context, "search_history",
                    searchHistory.size() > 0 ? ItemConverter.toJson(searchHistory) : "");
        }
        UiUtils.fixInputMethodLeak(context);
    }

    /**
     * Handles navigation, the loading spinner, the AtSearcher layout margins and the error page
     * for the results web view.
     */
    final class SearchWebViewClient extends WebViewClient {
        /**
         * Every navigation comes here, and the method always returns true. "ios:" links open app
         * screens: questions, themes unless the link contains "null", the ask screen, project
         * detail and evaluation. Other http links load in this view, and anything else is dropped.
         * The question link must start with its prefix, so the question-post link falls to its own
         * branch.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("Search", "url:" + url);
            if (url.startsWith("ios:jumpIntoQuestion:")) {
                UiUtils.startActivityWithStrings(activity, AtQAComment.class,
                        QuanziDataUtils.parseIosLink(url));
            } else if (url.contains("ios:jumpIntoTheme")) {
                if (!url.contains("null")) {
                    UiUtils.startThemeActivity(activity,
                            QuanziDataUtils.parseIosLinkWithFlag(url));
                }
            } else if (url.contains("ios:jumpIntoQuestionPost")) {
                UiUtils.startActivity(activity, AtAsk.class);
            } else if (url.contains("ios:jumpIntoProject")) {
                UiUtils.startActivityWithStrings(activity, AtProjectDetail.class,
                        QuanziDataUtils.splitSchemeParts(url));
            } else if (url.contains("ios:jumpIntoIMAssess")) {
                UiUtils.startEvaluateActivity(activity);
            } else if (url.startsWith("http")) {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * Any page except the bundled error page clears errorUrl. The spinner shows for every
         * non-empty address except the bare AtSearcher search base with no words.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!url.equals("file:///android_asset/neterror.html")) {
                errorUrl = "";
            }
            if (!url.isEmpty() && !url.equals("http://m.searchsite.example/search?words=")
                    && gif_loading != null){
                gif_loading.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Marks loading as done. On AtSearcher, a page that can go back shows the back button with
         * no left margin; otherwise the button hides and all four margins equal pageMargin.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
            if (webView != null && activity instanceof AtSearcher) {
                if (webView.canGoBack()) {
                    setSearchLayoutMargins(true, 0, pageMargin, pageMargin, pageMargin);
                } else {
                    setSearchLayoutMargins(false, pageMargin, pageMargin, pageMargin, pageMargin);
                }
            }
            
            // errorUrl is cleared when a page other than the error page starts. After a load
            // error, finished pages clear the cache and back history until then.
            if (errorUrl.equals("file:///android_asset/neterror.html")) {
                view.clearCache(true);
                view.clearHistory();
            }
            if (gif_loading != null && gif_loading.getVisibility() == View.VISIBLE) {
                gif_loading.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Loading the error page fires onPageStarted for it, which leaves errorUrl set, so its
         * onPageFinished clears the cache and history.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            errorUrl = "file:///android_asset/neterror.html";
            view.loadUrl(errorUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    final class SearchChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    }

    /**
     * Page scripts call reload through local_obj off the UI thread, so each WebView call is posted
     * to the UI thread. With a network available it reloads currentUrl. Without one it calls the
     * page's clearCache function and shows a network error toast.
     */
    final class JsBridge {
        final BaseSearch outer = BaseSearch.this;

        @JavascriptInterface
        public void reload(String action) {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(currentUrl);
                    }
                });
            } else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:clearCache()");
                    }
                });
                Toast.makeText(activity, R.string.net_error_remind, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Reloads the theme page's urlAuthorAll into its WebView when a network is available. Offline, it
 * clears the cache and history and toasts a network error instead.
 */
package com.albetix.quanzi.activity.theme;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.NetworkUtil;

class ThemeAuthorReloadRunnable implements Runnable {
    final AtTheme.ThemeJsInterface jsInterface;
    ThemeAuthorReloadRunnable(AtTheme.ThemeJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }
    @Override
    public void run() {
        // Network state is checked when the runnable runs, not when it is created.
        if(NetworkUtil.isNetworkAvailable(jsInterface.theme.context))
            jsInterface.theme.themeWebView.loadUrl(jsInterface.theme.urlAuthorAll);
        else{
            jsInterface.theme.themeWebView.clearCache(true);
            jsInterface.theme.themeWebView.clearHistory();
            Toast.makeText(jsInterface.theme.context, R.string.net_error_remind, Toast.LENGTH_SHORT).show();
        }
    }
}

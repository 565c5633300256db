/*
 * Runnable that, when run, asks the theme screen reached through its web client to show its guide.
 */
package com.albetix.quanzi.activity.theme;

class ShowThemeGuideRunnable implements Runnable {
    final AtTheme.ThemeWebViewClient webViewClient;
    ShowThemeGuideRunnable(AtTheme.ThemeWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }
    @Override
    public void run() {
        webViewClient.theme.showGuide();
    }
}

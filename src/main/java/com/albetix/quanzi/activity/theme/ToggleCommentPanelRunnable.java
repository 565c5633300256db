/*
 * Chooses how to open the theme screen's comment panel from ImageSelectPanelState. State 0 calls
 * controlCommentPanel(false, true); any other value calls controlCommentPanel(true, false).
 */
package com.albetix.quanzi.activity.theme;

class ToggleCommentPanelRunnable implements Runnable {
    final AtTheme.ThemeWebViewClient webViewClient;
    ToggleCommentPanelRunnable(AtTheme.ThemeWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }
    @Override
    public void run() {
        if(webViewClient.theme.ImageSelectPanelState==0)
            webViewClient.theme.controlCommentPanel(false, true);
        else
            webViewClient.theme.controlCommentPanel(true, false);
    }
}

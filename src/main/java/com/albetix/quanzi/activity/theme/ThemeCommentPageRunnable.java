/*
 * Shows the comment top bar with a "current/total" page label once themeCurrentPage is above 1,
 * and hides it otherwise. Nothing happens if the bar view is absent.
 */
package com.albetix.quanzi.activity.theme;

import android.view.View;

class ThemeCommentPageRunnable implements Runnable {
    final AtTheme.ThemeJsInterface jsInterface;
    ThemeCommentPageRunnable(AtTheme.ThemeJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }
    @Override
    public void run() {
        if(jsInterface.theme.rl_comment_top!=null){
            if(jsInterface.theme.themeCurrentPage>1){
                jsInterface.theme.rl_comment_top.setVisibility(View.VISIBLE);
                // For example, currentPage 3 and themeTotalPage 7 give the label "3/7".
                jsInterface.theme.tv_current_page.setText(jsInterface.theme.currentPage+"/"+jsInterface.theme.themeTotalPage);
            }else{
                jsInterface.theme.rl_comment_top.setVisibility(View.GONE);
            }
        }
    }
}

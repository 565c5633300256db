/*
 * Updates FragHome's views from posted messages: what 1 clears and rebuilds the theme list, what 2
 * only refreshes views, and any other value does nothing.
 */
package com.albetix.quanzi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HomeHandler extends Handler {
    final FragHome home;

    HomeHandler(FragHome fragHome) {
        this.home = fragHome;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            if (this.home.isLoading) {
                this.home.stopLoading();
            }
            if (this.home.lvTheme != null) {
                this.home.lvTheme.removeAllViews();
            }
            // 0 is View.VISIBLE; when both the refresh footer and bottom tip show, both are hidden
            // and the paging flags reset so loading more works again.
            if (this.home.refreshContainer.getVisibility() == 0 && this.home.iv_bottom_tip.getVisibility() == 0) {
                this.home.noMoreData = false;
                this.home.canLoadMore = true;
                this.home.refreshContainer.setVisibility(View.GONE);
                this.home.iv_bottom_tip.setVisibility(View.GONE);
            }
            this.home.updateViews();
        } else if (message.what == 2) {
            // Unlike what 1, this branch skips stopLoading and updateViews entirely while lvTheme
            // is null.
            if (this.home.lvTheme != null) {
                if (this.home.isLoading) {
                    this.home.stopLoading();
                }
                this.home.updateViews();
            }
        }
    }
}

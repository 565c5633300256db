/*
 * Receives notice JSON for FragMeCenter. On success it reads the "tribe" and "follow" fields and
 * writes them as badge text on two views. On failure it only logs.
 */
package com.albetix.quanzi.fragment;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

class MeCenterNoticeCallback implements OnPairTextListener {
    final FragMeCenter center;
    MeCenterNoticeCallback(FragMeCenter fragment) {
        this.center = fragment;
    }

    @Override
    public void onPrimaryText(String notice) {
        String badge;
        Logger.debug("debugNoticeAtMe", "notice: " + notice);
        // The same local is reused for both fields. Each value is applied before it is
        // overwritten.
        badge = QuanziDataUtils.getDataField(notice, "tribe");
        UiUtils.setBadgeText(this.center.tribeBadge, badge);
        badge = QuanziDataUtils.getDataField(notice, "follow");
        UiUtils.setBadgeText(this.center.careTips, badge);
    }

    @Override
    public void onSecondaryText(String notice) {
        Logger.debug("debug", "notice: " + notice);
    }
}

/*
 * Receives the parsed tribe info, stores its data entry on the activity, fills the header through
 * bindTribeInfo and swaps the loading view for content.
 */
package com.albetix.quanzi.activity.tribe;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.TribeDetailInfo;

class TribeDetailResponseListener implements Response.Listener {

    final AtTribeDetailNew activity;

    TribeDetailResponseListener(AtTribeDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        applyTribeInfo((TribeDetailInfo) response);
    }

    public void applyTribeInfo(TribeDetailInfo response) {
        activity.tribeData = response.data;
        activity.bindTribeInfo();
        // Content is shown even when data is null, in which case bindTribeInfo changes nothing.
        activity.mSwitchViewHelper.showContent();
    }
}

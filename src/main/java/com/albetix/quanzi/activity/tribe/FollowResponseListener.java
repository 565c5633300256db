/*
 * Treats any successful join or leave response as success: it flips isFollowed, shows the matching
 * toast and redraws the follow button.
 */
package com.albetix.quanzi.activity.tribe;

import com.android.volley.Response;
import com.albetix.quanzi.util.ToastUtils;

class FollowResponseListener implements Response.Listener {

    final AtTribeDetailNew activity;

    FollowResponseListener(AtTribeDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The response body is cast to String but never inspected.
        toggleFollowState((String) response);
    }

    public void toggleFollowState(String response) {
        activity.isFollowed = !activity.isFollowed;
        ToastUtils.show(activity.context, activity.isFollowed ? "关注成功!" : "取消成功!");
        activity.updateFollowButton();
    }
}

/*
 * Handles a failed join or leave request by logging the error message and showing a failure toast.
 * isFollowed and the button are left unchanged, so another tap sends the same request.
 */
package com.albetix.quanzi.activity.tribe;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.ToastUtils;

class FollowErrorListener implements Response.ErrorListener {

    final AtTribeDetailNew activity;

    FollowErrorListener(AtTribeDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("NetReqError", "careRequest:" + error.getMessage());
        ToastUtils.show(activity.context, "操作失败!");
    }
}

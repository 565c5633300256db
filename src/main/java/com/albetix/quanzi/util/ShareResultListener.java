/*
 * Reports each Umeng share outcome to the user as a toast naming the platform: success, failure or
 * cancel. The toast is shown through the activity's application.
 */
package com.albetix.quanzi.util;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareResultListener implements UMShareListener {
    final Activity activity;

    ShareResultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.show(activity.getApplication(), platform + " 分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.show(activity.getApplication(), platform + "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.show(activity.getApplication(), platform + "取消分享");
    }
}

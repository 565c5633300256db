/*
 * Receives the push-setting request result for AtPushSetting. Success does nothing, and failure
 * toasts the returned message on the owner's context.
 */
package com.albetix.quanzi.activity.profile;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.ToastUtils;

/**
 * 请求结果回调 <br>
 */
class PushSettingCallback implements OnPairTextListener {

    final AtPushSetting owner;

    PushSettingCallback(AtPushSetting pushSetting) {
        owner = pushSetting;
    }

    @Override
    public void onPrimaryText(String result) {
    }

    @Override
    public void onSecondaryText(String result) {
        ToastUtils.show(owner.context, result);
    }

}

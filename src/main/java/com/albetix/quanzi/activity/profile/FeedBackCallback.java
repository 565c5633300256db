/*
 * Handles the feedback submission response for AtFeedBack. Success thanks the user with a toast,
 * hides the keyboard and leaves the screen. Failure shows a fixed network-problem toast and stays
 * on the screen.
 */
package com.albetix.quanzi.activity.profile;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;

/**
 * 提交反馈回调
 * <br>
 */
class FeedBackCallback implements OnPairTextListener {

    final AtFeedBack owner;

    FeedBackCallback(AtFeedBack atFeedBack) {
        owner = atFeedBack;
    }

    @Override
    public void onPrimaryText(String result) {
        ToastUtils.show(owner.context, "感谢您的反馈");
        UiUtils.hideKeyboard(owner.activity);
        owner.onBackPressed();
    }

    @Override
    public void onSecondaryText(String result) {
        // Show Toast
        ToastUtils.show(owner.context, "网络开小差啦");
    }

}

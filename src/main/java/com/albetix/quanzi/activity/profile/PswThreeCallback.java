/*
 * Handles the final reset request on AtPswThree. Success just finishes the activity. Failure
 * toasts the returned message and leaves the screen open.
 */
package com.albetix.quanzi.activity.profile;

import android.widget.Toast;

import com.albetix.quanzi.callback.OnPairTextListener;

/**
 * 重置密码请求后调用接口
 * <br>
 */
class PswThreeCallback implements OnPairTextListener {

    final AtPswThree owner;

    PswThreeCallback(AtPswThree reset) {
        owner = reset;
    }

    @Override
    public void onPrimaryText(String result) {
        owner.finish();
    }

    @Override
    public void onSecondaryText(String result) {
        // Show Toast
        Toast.makeText(owner.activity, result, Toast.LENGTH_SHORT).show();
    }

}

/*
 * Handles the verification response on AtPswTwo. Success opens AtPswThree, finishes the current
 * screen and applies a slide transition. Failure only toasts the message.
 */
package com.albetix.quanzi.activity.profile;

import android.content.Intent;
import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;

/**
 * 验证请求结果回调
 * <br>
 */
class PswTwoCallback implements OnPairTextListener {

    final AtPswTwo owner;

    PswTwoCallback(AtPswTwo reset) {
        owner = reset;
    }

    @Override
    public void onPrimaryText(String result) {
        Intent intent = new Intent(owner.activity, AtPswThree.class);
        owner.activity.startActivity(intent);
        owner.finish();
        // The animation override follows startActivity and finish so that it applies to this
        // forward transition.
        owner.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @Override
    public void onSecondaryText(String result) {
        // Show Toast
        Toast.makeText(owner.activity, result, Toast.LENGTH_SHORT).show();
    }

}

/*
 * Handles the verification response on AtPswOne. Success records the timer start and moves on to
 * AtPswTwo with a slide transition. Failure toasts the message.
 */
package com.albetix.quanzi.activity.profile;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;

/**
 * 验证请求结果回调
 * <br>
 */
class PswOneCallback implements OnPairTextListener {

    final AtPswOne owner;

    PswOneCallback(AtPswOne reset) {
        owner = reset;
    }

    @Override
    public void onPrimaryText(String result) {
        // The start time is stored under key_timer_start, the same key the countdown tasks reset
        // to 0 when they expire.
        PrefsHelper.putLong(owner.context, "key_timer_start", SystemClock.elapsedRealtime());
        // 跳转到AtPswTwo
        Intent intent = new Intent(owner.activity, AtPswTwo.class);
        owner.activity.startActivity(intent);
        owner.finish();
        // The transition override comes right after startActivity and finish, so Android applies
        // it to this forward transition.
        owner.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @Override
    public void onSecondaryText(String result) {
        // Show Toast
        Toast.makeText(owner.context, result, Toast.LENGTH_SHORT).show();
    }

}

/*
 * Drives the resend countdown on AtPswOne. It reschedules itself every second on the owner's
 * handler until the seconds elapsed since timerStartTime reach countdownSeconds.
 */
package com.albetix.quanzi.activity.profile;

import android.os.SystemClock;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.PrefsHelper;

/**
 * 验证码倒计时
 * <br>
 */
class PswOneCountdownTask implements Runnable {

    final AtPswOne owner;

    PswOneCountdownTask(AtPswOne reset) {
        owner = reset;
    }

    @Override
    public void run() {
        // Elapsed time is truncated to whole seconds. For example, 12.7 s after the start with a
        // 60-second limit, the label shows 48 followed by resentSuffix.
        int elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - owner.timerStartTime) / 1000);
        if (elapsedSeconds < owner.countdownSeconds) {
            // keep counting
            owner.btnSendPinNumber.setText((owner.countdownSeconds - elapsedSeconds) + owner.resentSuffix);

            owner.handler.postDelayed(this, 1000L);
        } else {
            // On expiry the button is re-enabled and relabelled, and the stored start time is
            // reset to 0.
            owner.handler.removeCallbacks(this);
            owner.btnSendPinNumber.setEnabled(true);
            owner.btnSendPinNumber.setText(R.string.register_send_pin);
            PrefsHelper.putLong(owner.context, "key_timer_start", 0L);
        }

    }

}

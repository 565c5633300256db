/*
 * Counts down the email-code resend on AtRegister, measured from emailSendTime. It reposts itself
 * every second on the owner's handler until countdownSeconds have passed.
 */
package com.albetix.quanzi.activity.profile;

import android.os.SystemClock;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.PrefsHelper;

/**
 * 验证码倒计时 <br>
 */
class RegisterSecondCountdownTask implements Runnable {

    final AtRegister owner;

    RegisterSecondCountdownTask(AtRegister atRegister) {
        owner = atRegister;
    }

    @Override
    public void run() {
        int elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - owner.emailSendTime) / 1000);
        // When emailButton is null, the task neither updates nor reposts itself, so the countdown
        // stops.
        if (owner.emailButton != null) {
            if (elapsedSeconds < owner.countdownSeconds) {
                // keep counting
                owner.emailButton.setText((owner.countdownSeconds - elapsedSeconds) + owner.resentSuffix);
                owner.handler.postDelayed(this, 1000L);
            } else {
                owner.handler.removeCallbacks(this);
                owner.emailButton.setEnabled(true);
                owner.emailButton.setText(R.string.register_send_pin);
                // On expiry the stored start time is reset to 0 through the application context.
                PrefsHelper.putLong(owner.application, "key_timer_start", 0L);
            }
        }
    }

}

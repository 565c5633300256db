/*
 * Counts down the phone-code resend on AtRegister, measured from phoneSendTime. It reposts itself
 * every second on the owner's handler until countdownSeconds have passed.
 */
package com.albetix.quanzi.activity.profile;

import android.os.SystemClock;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.PrefsHelper;

/**
 * 验证码倒计时 <br>
 */
class RegisterCountdownTask implements Runnable {

    final AtRegister owner;

    RegisterCountdownTask(AtRegister atRegister) {
        owner = atRegister;
    }

    @Override
    public void run() {
        int elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - owner.phoneSendTime) / 1000);
        // When phoneButton is null, the task neither updates nor reposts itself, so the countdown
        // stops.
        if (owner.phoneButton != null) {

            if (elapsedSeconds < owner.countdownSeconds) {
                // keep counting
                owner.phoneButton.setText((owner.countdownSeconds - elapsedSeconds) + owner.resentSuffix);
                owner.handler.postDelayed(this, 1000L);
            } else {
                owner.handler.removeCallbacks(this);
                owner.phoneButton.setEnabled(true);
                owner.phoneButton.setText(R.string.register_send_pin);
                // On expiry the stored start time is reset to 0 through the application context.
                PrefsHelper.putLong(owner.application, "key_timer_start", 0L);
            }
        }
    }

}

/*
 * Reacts to the send-verification-code request from AtCombinePhone. On success it records the
 * start time in preferences and on the activity, sets a 60-second limit, disables the send button
 * and posts the activity's countdown runnable at once. On failure it only toasts the returned
 * message.
 */
package com.albetix.quanzi.activity.profile;

import android.os.SystemClock;
import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;

class CombinePhoneSendPinCallback implements OnPairTextListener {

    final AtCombinePhone owner;

    CombinePhoneSendPinCallback(AtCombinePhone atCombinePhone) {
        owner = atCombinePhone;
    }

    @Override
    public void onPrimaryText(String result) {
        Toast.makeText(owner.context, R.string.account_send_pin_succeed, Toast.LENGTH_SHORT).show();

        // record current timestamp
        PrefsHelper.putLong(owner.context, "key_timer_start", SystemClock.elapsedRealtime());

        // reset timer
        owner.timerStartTime = SystemClock.elapsedRealtime();
        // timerStartTime and countdownSeconds are both set before the runnable is posted, so its
        // first run sees the new values.
        owner.countdownSeconds = 60L;
        // The send button may be null here, so it is checked before it is disabled.
        if (owner.btnSendPinNumber != null) {
            owner.btnSendPinNumber.setEnabled(false);
        }
        // start timer
        owner.handler.postDelayed(owner.countdownRunnable, 0L);
    }

    @Override
    public void onSecondaryText(String result) {
        // Show Toast
        Toast.makeText(owner.context, result, Toast.LENGTH_SHORT).show();

    }
}

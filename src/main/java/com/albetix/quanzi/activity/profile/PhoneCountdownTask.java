/*
 * Resend countdown tick for AtCombinePhone. Each run computes whole seconds since the stored start
 * time. It either shows the remaining seconds with the suffix and reposts itself a second later,
 * or it re-enables the button, restores its send text and stores 0 under the timer-start key.
 */
package com.albetix.quanzi.activity.profile;

import android.os.SystemClock;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.PrefsHelper;

class PhoneCountdownTask implements Runnable
{
    final AtCombinePhone phone;
    
   PhoneCountdownTask(AtCombinePhone phone)
   {
        this.phone=phone;
        
   }
    @Override
    public void run()
    {
        int elapsedTime = (int)((SystemClock.elapsedRealtime() - phone.timerStartTime) / 1000L);
        if (phone.btnSendPinNumber != null)
        {
            // With 60 seconds and 12.7 s elapsed, integer division gives 12, so "48" plus the
            // suffix is shown.
            if (elapsedTime < phone.countdownSeconds)
            {
                phone.btnSendPinNumber.setText((phone.countdownSeconds - elapsedTime)
                        + phone.resentSuffix);
                phone.handler.postDelayed(this, 1000);
            } else
            {
                phone.handler.removeCallbacks(this);
                phone.btnSendPinNumber.setEnabled(true);
                phone.btnSendPinNumber.setText(R.string.register_send_pin);
                PrefsHelper.putLong(phone.context, "key_timer_start", 0L);
            }
        }
    }

}

/*
 * Reacts to the send-PIN request. Success shows a confirmation toast, records a start time under
 * key_timer_start and hands the send button to the fragment's listener. Failure only toasts the
 * returned text.
 */
package com.albetix.quanzi.fragment;

import android.os.SystemClock;
import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;

class PhoneSendPinCallback implements OnPairTextListener {
  final FragByPhone phone;

  PhoneSendPinCallback(FragByPhone phone) {
    this.phone = phone;
  }

    @Override
    public void onPrimaryText(String text) {
        Toast.makeText(phone.getActivity(), R.string.account_send_pin_succeed, Toast.LENGTH_SHORT)
                .show();
        // elapsedRealtime does not follow wall-clock changes, so the stored value can only be
        // compared with later elapsedRealtime readings.
        PrefsHelper.putLong(phone.application, "key_timer_start", SystemClock.elapsedRealtime());
        if (phone.listener != null) {
            phone.listener.onTextWithView("phone", phone.btnSendPinNumber);
        }
    }

    @Override
    public void onSecondaryText(String text) {
        Toast.makeText(phone.getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}

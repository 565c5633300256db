/*
 * Handles the two outcomes of sending an email PIN for FragByEmail. On the primary result it shows
 * a success toast, stores the current elapsed-realtime as the timer start in preferences, and
 * passes the send button to the fragment's listener if one is set. On the secondary result it
 * toasts the given text.
 */
package com.albetix.quanzi.fragment;

import android.os.SystemClock;
import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;

class EmailPinCallback implements OnPairTextListener {
    final FragByEmail frag;

    EmailPinCallback(FragByEmail frag) {
        this.frag = frag;
    }

    @Override
    public void onPrimaryText(String params) {
        Toast.makeText(frag.getActivity(),
                R.string.account_send_email_pin_succeed,
                Toast.LENGTH_SHORT).show();
        PrefsHelper.putLong(frag.application, "key_timer_start",
                SystemClock.elapsedRealtime());
        if (frag.listener != null) {
            frag.listener.onTextWithView("email", frag.btnSendPinNumber);
        }
    }

    @Override
    public void onSecondaryText(String params) {
        Toast.makeText(frag.getActivity(), params, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Confirm-dialog callback whose negative action dials a fixed number through ACTION_CALL, which
 * places the call directly and needs the CALL_PHONE permission; the positive action does nothing.
 */
package com.albetix.quanzi.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.albetix.quanzi.callback.OnConfirmListener;

final class CallPhoneCallback implements OnConfirmListener {
    final Activity activity;

    CallPhoneCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Object o) {
    }

    @Override
    public void onNegative(Object o) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000")));
    }
}

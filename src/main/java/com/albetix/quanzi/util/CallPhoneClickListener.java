/*
 * Dialog button handler that starts an ACTION_CALL to a fixed number on any button press, since
 * which is ignored; it needs the CALL_PHONE permission.
 */
package com.albetix.quanzi.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallPhoneClickListener implements DialogInterface.OnClickListener {
    final Context context;

    CallPhoneClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000")));
    }
}

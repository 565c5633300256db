package com.albetix.quanzi.base;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

/**
 * Runs after a custom push arrives: records the click, then shows message.custom as a long toast.
 */
class MessageClickRunnable implements Runnable {
    final CustomMessageHandler handler;
    final UMessage message;
    final Context context;

    MessageClickRunnable(CustomMessageHandler handler, UMessage message, Context context) {
        this.handler = handler;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        // The application context is used for tracking, so it does not depend on the lifetime of
        // the passed context.
        UTrack.getInstance(handler.application.getApplicationContext()).trackMsgClick(message);
        Toast.makeText(context, message.custom, Toast.LENGTH_LONG)
                .show();
    }
}

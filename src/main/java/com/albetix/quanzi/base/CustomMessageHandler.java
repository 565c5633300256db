/*
 * Handles custom push messages by posting a MessageClickRunnable to a Handler on the calling
 * thread; the runnable records the click and toasts the message text.
 */
package com.albetix.quanzi.base;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class CustomMessageHandler extends UmengMessageHandler {
    final BasicApplication application;

    CustomMessageHandler(BasicApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        new Handler().post(new MessageClickRunnable(this, msg, context));
    }
}

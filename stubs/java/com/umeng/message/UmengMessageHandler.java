// Stand-in for the Umeng push SDK's UmengMessageHandler (not served by any registry): no messages arrive.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}

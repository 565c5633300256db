// Stand-in for the Umeng push SDK's UmengNotificationClickHandler (not served by any registry): no notifications arrive.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}

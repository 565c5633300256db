// Stand-in for the Umeng push SDK's UmengRegistrar (not served by any registry): the token that PushAgent.enable() gave.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).registrationId;
    }
}

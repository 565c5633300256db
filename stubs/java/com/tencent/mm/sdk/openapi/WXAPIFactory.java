// Stand-in for the old WeChat SDK's WXAPIFactory (not served by any registry): an installed WeChat client whose user
// agrees to each sign-in. A pay request returns to the pay entry screen, unpaid; other requests than these two go
// nowhere. WeChat answers a sign-in (SendAuth.Req) by starting the app's entry activity: its intent carries the
// response (the extras "wx_auth_code" and "wx_err_code", 0 by default), which handleIntent hands on; any other intent
// answers "cancelled". The code names this device's WeChat account, made at its first sign-in and kept in WeChat's own
// preferences, so each sign-in on the device is the same WeChat user (the stand-in server's token host takes the
// code as the openid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.UUID;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof SendAuth.Req) {
                    SharedPreferences weChat = context.getSharedPreferences("wechat_account", Context.MODE_PRIVATE);
                    if (!weChat.contains("code")) weChat.edit().putString("code", "wx-" + UUID.randomUUID()).commit();
                    context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("wx_auth_code", weChat.getString("code", "")));
                    return true;
                }
                if (!(req instanceof PayReq)) return false;
                // The payment comes back unpaid, as WeChat answers the app's pay entry screen.
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.hasExtra("wx_auth_code")) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.errCode = intent.getIntExtra("wx_err_code", 0);
                    auth.code = intent.getStringExtra("wx_auth_code");
                    handler.onResp(auth);
                    return true;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = -2;
                resp.errStr = "cancelled";
                handler.onResp(resp);
                return true;
            }
        };
    }
}

/*
 * Turns a JSON payment string into a PayReq and sends it through the WeChat SDK. Each primary
 * callback creates a new API instance, registers it, and stores it in the static AtWebView.wxApi
 * so other code can reach the same instance. The secondary text is ignored.
 */
package com.albetix.quanzi.activity;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @description: 微信支付调用接口
 */
class WeChatPayCallback implements OnPairTextListener {

    final AtWebView webView;

    WeChatPayCallback(AtWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPrimaryText(String obj) {
        // 将该app注册到微信
        AtWebView.wxApi = WXAPIFactory.createWXAPI(webView.context, null);
        AtWebView.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // request
        PayReq req = new PayReq();
        // Each JSON key maps to the PayReq field of the same meaning; for example, "package" fills
        // packageValue and "noncestr" fills nonceStr.
        req.appId = QuanziDataUtils.getJsonDataLogged(obj, "appid");
        req.partnerId = QuanziDataUtils.getJsonDataLogged(obj, "partnerid");
        req.prepayId = QuanziDataUtils.getJsonDataLogged(obj, "prepayid");
        req.packageValue = QuanziDataUtils.getJsonDataLogged(obj, "package");
        req.nonceStr = QuanziDataUtils.getJsonDataLogged(obj, "noncestr");
        req.timeStamp = QuanziDataUtils.getJsonDataLogged(obj, "timestamp");
        req.sign = QuanziDataUtils.getJsonDataLogged(obj, "sign");
        AtWebView.wxApi.sendReq(req);
    }

    @Override
    public void onSecondaryText(String text) {
    }

}

// Stand-in for the Umeng share SDK's SinaSsoHandler (not served by any registry): reads the Weibo client's reply
// (its error code, 0 for shared, 1 for cancelled) from the intent it returns with, and reports it to the waiting share.
package com.umeng.socialize.handler;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSSOHandler {
    /** The share that waits for the Weibo client's reply. */
    public UMShareListener pending;

    private final IWeiboShareAPI weiboShareAPI = (intent, response) -> {
        if (!intent.hasExtra("_weibo_resp_errcode")) return false;
        BaseResponse reply = new BaseResponse() {
        };
        reply.errCode = intent.getIntExtra("_weibo_resp_errcode", -1);
        reply.errMsg = intent.getStringExtra("_weibo_resp_errstr");
        response.onResponse(reply);
        return true;
    };

    public IWeiboShareAPI getmWeiboShareAPI() {
        return weiboShareAPI;
    }

    public void onResponse(BaseResponse response) {
        UMShareListener listener = pending;
        pending = null;
        if (listener == null) return;
        if (response.errCode == 0) listener.onResult(SHARE_MEDIA.SINA);
        else if (response.errCode == 1) listener.onCancel(SHARE_MEDIA.SINA);
        else listener.onError(SHARE_MEDIA.SINA, new Throwable(response.errMsg));
    }
}

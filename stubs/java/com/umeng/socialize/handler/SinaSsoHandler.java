// Stand-in for the Umeng share SDK's SinaSsoHandler (not served by any registry): the Weibo client never answers.
package com.umeng.socialize.handler;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

public class SinaSsoHandler extends UMSSOHandler {
    private final IWeiboShareAPI weiboShareAPI = new IWeiboShareAPI() {
        @Override
        public boolean handleWeiboResponse(android.content.Intent intent,
                com.sina.weibo.sdk.api.share.IWeiboHandler.Response response) {
            return false;
        }
    };

    public IWeiboShareAPI getmWeiboShareAPI() {
        return weiboShareAPI;
    }

    public void onResponse(BaseResponse response) {
    }
}

// Stand-in for the Sina Weibo SDK's IWeiboHandler (not served by any registry): receiver of the Weibo client's reply.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}

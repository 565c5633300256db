// Stand-in for the Sina Weibo SDK's BaseResponse (not served by any registry): a reply of the Weibo client.
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    /** 0 shared, 1 cancelled, anything else failed. */
    public int errCode;
    public String errMsg;
}

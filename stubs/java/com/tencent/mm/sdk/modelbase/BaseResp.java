// Stand-in for the old WeChat SDK's BaseResp (not served by any registry): the WeChat client's answer.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /** 0 is success; -2 means the user cancelled. */
    public int errCode;
    public String errStr;
}

// Stand-in for the Sina Weibo SDK's IWeiboShareAPI (not served by any registry): parses the Weibo client's reply.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}

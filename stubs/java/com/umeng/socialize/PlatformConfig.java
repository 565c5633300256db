// Stand-in for the Umeng share SDK's PlatformConfig (not served by any registry): keeps each platform's app key and secret.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps keys in one static map; setWeixin also covers WEIXIN_CIRCLE, setQQZone also covers QZONE,
 * and getPlatform gives null for any platform never set.
 */
public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> configs = new HashMap<SHARE_MEDIA, Platform>();

    public static class Platform {
        public final String appId;
        public final String appSecret;

        Platform(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        Platform platform = new Platform(appId, appSecret);
        configs.put(SHARE_MEDIA.WEIXIN, platform);
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, platform);
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        configs.put(SHARE_MEDIA.SINA, new Platform(appKey, appSecret));
    }

    public static void setQQZone(String appId, String appKey) {
        Platform platform = new Platform(appId, appKey);
        configs.put(SHARE_MEDIA.QQ, platform);
        configs.put(SHARE_MEDIA.QZONE, platform);
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }
}

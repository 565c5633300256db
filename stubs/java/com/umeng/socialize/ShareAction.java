// Stand-in for the Umeng share SDK's ShareAction (not served by any registry): its share board lists the
// platforms; a platform picked there counts as shared and is reported to the callback, except Sina, whose
// client reports back later through the app's WBShareActivity.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.SinaSsoHandler;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] list = SHARE_MEDIA.values();
    private String title = "";
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.list = list;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) names[i] = list[i].name();
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, (dialog, which) -> {
            if (list[which] == SHARE_MEDIA.SINA) {
                ((SinaSsoHandler) UMShareAPI.get(activity).getHandler(SHARE_MEDIA.SINA)).pending = callback;
            } else if (callback != null) {
                callback.onResult(list[which]);
            }
        }).show();
    }
}

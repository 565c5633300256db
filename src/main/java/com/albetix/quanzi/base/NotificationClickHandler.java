/*
 * Push notification click handler. For a custom action it picks one entry from the message's
 * extras and checks which marker text the entry's key contains. It then starts the matching
 * screen, passing the entry's value as the first of three string arguments. Screens start from the
 * application context, not from the context passed in.
 */
package com.albetix.quanzi.base;

import android.content.Context;

import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.activity.daily.AtMyDailyComment;
import com.albetix.quanzi.activity.profile.AtMyAssess;
import com.albetix.quanzi.activity.profile.AtMyQA;
import com.albetix.quanzi.activity.profile.AtMyTribe;
import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.Set;

/**
 * Routes a tapped push notification to a screen chosen by the key of its extras map.
 */
class NotificationClickHandler extends UmengNotificationClickHandler {
    final BasicApplication application;

    NotificationClickHandler(BasicApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // If extra is null, the toString call on the next line throws.
        Map<String, String> pushExtra = msg.extra;
        Logger.debug("umeng-push", pushExtra.toString());
        Set<Map.Entry<String, String>> entrySet = pushExtra.entrySet();
        // With empty extras the loop never runs, key keeps this starting value and no screen
        // starts.
        String key = "";
        String value = "";
        // the last entry of the extras decides the target page
        for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
        }

        // Branches are tested top to bottom using substring matches, so the first marker found
        // wins; a key such as "newTribeUrl" goes to the theme screen.
        if (key.contains("TribeUrl")) {
            UiUtils.startThemeActivityFromContext(BasicApplication.getAppContext(), new String[]{value, "", ""});
        } else if (key.contains("Q&ANotice")) {
            UiUtils.startActivityFromContext(BasicApplication.getAppContext(), AtMyQA.class, new String[]{value, "", ""});
        } else if (key.contains("Q&AUrl")) {
            UiUtils.startActivityFromContext(BasicApplication.getAppContext(), AtQAComment.class, new String[]{value, "", ""});
        } else if (key.contains("TribeNotice")) {
            UiUtils.startActivityFromContext(BasicApplication.getAppContext(), AtMyTribe.class, new String[]{value, "", ""});
        } else if (key.contains("ProjectNotice")) {
            UiUtils.startActivityFromContext(BasicApplication.getAppContext(), AtMyAssess.class, new String[]{value, "", ""});
        } else if (key.contains("ReplyUrl")) {
            UiUtils.startActivityFromContext(BasicApplication.getAppContext(), AtMyDailyComment.class, new String[]{value, "", ""});
        } else if (key.contains("ActivityPush")) {
            // Both the activity push and activity award keys open the default web view with the
            // value.
            UiUtils.startActivityFromContext(BasicApplication.getAppContext(), AtWebViewDefault.class, new String[]{value, "", ""});
        }
        else if (key.contains("ActivityAward")) {
            UiUtils.startActivityFromContext(BasicApplication.getAppContext(), AtWebViewDefault.class, new String[]{value, "", ""});
        }
    }
}

/*
 * On click, reruns AtPersonalChat.initWebView and then dismisses the more-menu popup, in that
 * order.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

/**
 * 隐藏
 */
class PersonalChatDismissListener implements View.OnClickListener {

    final AtPersonalChat chat;

    PersonalChatDismissListener(AtPersonalChat personalChat) {
        chat = personalChat;
    }

    @Override
    public void onClick(View v) {
        chat.initWebView();
        chat.moreMenuPopup.dismiss();
    }

}

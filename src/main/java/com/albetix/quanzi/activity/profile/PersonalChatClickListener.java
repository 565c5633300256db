/*
 * Passes the clicked view to AtPersonalChat.showMoreMenu.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

/**
 * 私聊
 */
class PersonalChatClickListener implements View.OnClickListener {

    final AtPersonalChat chat;

    PersonalChatClickListener(AtPersonalChat personalChat) {
        chat = personalChat;
    }

    @Override
    public void onClick(View v) {
        chat.showMoreMenu(v);
    }

}

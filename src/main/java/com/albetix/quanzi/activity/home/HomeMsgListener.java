/*
 * Volley success callback that stores the HomeMsgCenter data on AtMain and passes its qa, message
 * and project notice counts, in that order, to updateMsgTips; a null response or null data changes
 * nothing.
 */
package com.albetix.quanzi.activity.home;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.HomeMsgCenter;
import com.albetix.quanzi.util.Logger;

class HomeMsgListener implements Response.Listener {
    final AtMain main;

    HomeMsgListener(AtMain atMain) {
        this.main = atMain;
    }

    @Override
    public void onResponse(Object response) {
        this.handleHomeMsgCenter((HomeMsgCenter)response);
    }

    public void handleHomeMsgCenter(HomeMsgCenter msgCenter) {
        if (msgCenter != null && msgCenter.data != null) {
            this.main.msgCenterData = msgCenter.data;
            Logger.debug("AtMain", "mMessageNoctice: " + this.main.msgCenterData.message.noctice_num);
            this.main.updateMsgTips(this.main.msgCenterData.qa.noctice_num, this.main.msgCenterData.message.noctice_num, this.main.msgCenterData.project.noctice_num);
        }
    }
}

/*
 * Volley success callback for the user's message counts: it logs qa, coupon, follow and tribe,
 * then shows or hides AtMain's mIvHomeTips from them.
 */
package com.albetix.quanzi.activity.home;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.MyMsgInfo;
import com.albetix.quanzi.util.Logger;

class MyMsgListener implements Response.Listener {
    final AtMain main;

    MyMsgListener(AtMain atMain) {
        this.main = atMain;
    }

    @Override
    public void onResponse(Object response) {
        this.handleMyMsgInfo((MyMsgInfo)response);
    }

    public void handleMyMsgInfo(MyMsgInfo msgInfo) {
        if (msgInfo != null) {
            Logger.debug("AtMain", "response != null ");
            MyMsgInfo.DataEntity dataEntity = msgInfo.data;
            if (dataEntity != null) {
                int qa = dataEntity.qa;
                int coupon = dataEntity.coupon;
                int follow = dataEntity.follow;
                int tribe = dataEntity.tribe;
                Logger.debug("AtMain", "qa:" + qa + " coupon:" + coupon + " follow:" + follow + " tribe:" + tribe);
                // Only follow and tribe decide the dot; qa and coupon are only logged. Example:
                // follow 0 and tribe 2 gives VISIBLE (0), while both 0 gives INVISIBLE (4).
                if (follow == 0 && tribe == 0) {
                    this.main.mIvHomeTips.setVisibility(4);
                } else {
                    this.main.mIvHomeTips.setVisibility(0);
                }
            }
        }
    }
}

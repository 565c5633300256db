/*
 * Receives the two outcomes of a request made from AtOtherUserCenter. Primary text is logged and
 * triggers refreshCareButton. Secondary text is shown as a toast on the application context.
 */
package com.albetix.quanzi.activity.profile;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.ToastUtils;

class AtOtherUserCenterCallback implements OnPairTextListener {

    final AtOtherUserCenter center;

    AtOtherUserCenterCallback(AtOtherUserCenter atOtherUserCenter) {
        center = atOtherUserCenter;
    }

    @Override
    public void onPrimaryText(String result) {
        Logger.debug("debugAttention", result);
        center.refreshCareButton();
    }

    @Override
    public void onSecondaryText(String result) {
        ToastUtils.show(center.getApplication(), result);
    }

}

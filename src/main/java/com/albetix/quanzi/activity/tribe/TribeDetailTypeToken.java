/*
 * Captures the TribeDetailInfo type so GsonRequest can parse the tribe info response into it.
 */
package com.albetix.quanzi.activity.tribe;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.tribe.TribeDetailInfo;

class TribeDetailTypeToken extends TypeToken<TribeDetailInfo> {

    final AtTribeDetailNew activity;

    TribeDetailTypeToken(AtTribeDetailNew activity) {
        this.activity = activity;
    }
}

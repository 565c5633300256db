/*
 * Gson type token that captures HomeMsgCenter as the full target type for deserialization.
 */
package com.albetix.quanzi.activity.home;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.tribe.HomeMsgCenter;

class HomeMsgCenterToken extends TypeToken<HomeMsgCenter> {
    final AtMain main;

    HomeMsgCenterToken(AtMain atMain) {
        this.main = atMain;
    }
}

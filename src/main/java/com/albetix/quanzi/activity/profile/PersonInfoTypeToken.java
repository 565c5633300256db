/*
 * Captures ObjOtherPersonInfo as a Gson type token for parsing JSON into that class.
 */
package com.albetix.quanzi.activity.profile;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.tribe.ObjOtherPersonInfo;

class PersonInfoTypeToken extends TypeToken<ObjOtherPersonInfo> {
    final AtOtherUserCenter center;

    PersonInfoTypeToken(AtOtherUserCenter center) {
        this.center = center;
    }
}

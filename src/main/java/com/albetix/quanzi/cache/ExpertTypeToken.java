package com.albetix.quanzi.cache;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.home.ExpertInfo;

/**
 * Token for a single ExpertInfo object, not a list; HomeInfoCache wraps the result in a list
 * itself.
 */
class ExpertTypeToken extends TypeToken<ExpertInfo> {

    final HomeInfoCache owner;

    ExpertTypeToken(HomeInfoCache cache) {
        owner = cache;
    }
}

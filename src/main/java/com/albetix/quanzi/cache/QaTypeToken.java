package com.albetix.quanzi.cache;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.home.QaItem;

import java.util.ArrayList;

/**
 * Gson type token that records ArrayList<QaItem>, used to parse cached question-and-answer JSON.
 */
class QaTypeToken extends TypeToken<ArrayList<QaItem>>{

    final HomeInfoCache owner;

    QaTypeToken(HomeInfoCache cache) {
        owner = cache;
    }
}

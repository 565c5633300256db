package com.albetix.quanzi.cache;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.home.ActivityItem;

import java.util.ArrayList;

/**
 * Gson type token whose generic superclass records ArrayList<ActivityItem>, so getType lets JSON
 * be parsed into that list type.
 */
class ActivityTypeToken extends TypeToken<ArrayList<ActivityItem>>{

    final HomeInfoCache owner;

    ActivityTypeToken(HomeInfoCache cache) {
        owner = cache;
    }
}

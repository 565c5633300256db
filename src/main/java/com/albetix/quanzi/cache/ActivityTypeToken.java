package com.albetix.quanzi.cache;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.home.Activity2;

import java.util.ArrayList;

class ActivityTypeToken extends TypeToken<ArrayList<Activity2>>{

    final HomeInfoCache owner;

    ActivityTypeToken(HomeInfoCache cache) {
        owner = cache;
    }
}

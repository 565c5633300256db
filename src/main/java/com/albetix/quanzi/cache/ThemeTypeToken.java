package com.albetix.quanzi.cache;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.theme.ThemeInfo;

import java.util.ArrayList;

/**
 * Gson type token that records ArrayList<ThemeInfo>, used when HomeInfoCache loads the HOME_THEME
 * entry.
 */
class ThemeTypeToken extends TypeToken<ArrayList<ThemeInfo>>{

    final HomeInfoCache owner;

    ThemeTypeToken(HomeInfoCache cache) {
        owner = cache;
    }
}

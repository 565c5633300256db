package com.albetix.quanzi.cache;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.home.Shuffling;

import java.util.ArrayList;

/**
 * Gson type token that records ArrayList<Shuffling>, used when HomeInfoCache loads the
 * HOME_SHUFFLING entry.
 */
class ShufflingTypeToken extends TypeToken<ArrayList<Shuffling>> {

    final HomeInfoCache owner;

    ShufflingTypeToken(HomeInfoCache cache) {
        owner = cache;
    }
}

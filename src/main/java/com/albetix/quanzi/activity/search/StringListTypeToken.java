/*
 * Gson TypeToken subclass that captures ArrayList<String>, so JSON can be read back as a list of
 * strings.
 */
package com.albetix.quanzi.activity.search;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {

    final BaseSearch search;

    StringListTypeToken(BaseSearch search) {
        this.search = search;
    }
}

/*
 * Static Gson helpers sharing one instance; convert is an alias of toJson, and fromJson returns
 * Object, so callers cast to the Type they pass.
 */
package com.albetix.quanzi.request;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson conversion of cached lists and objects.
 */
public class ItemConverter {

    private static final Gson gson = new Gson();

    public static String convert(Object obj) {
        return toJson(obj);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}

/*
 * Converts JSON text into an instance of cls through one shared Gson, which can be used from
 * several threads.
 */
package com.je.zxl.collectioncartoon.json;

import com.google.gson.Gson;

/**
 * JSON to bean conversion (Gson, like the JSON the app sends).
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T getObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}

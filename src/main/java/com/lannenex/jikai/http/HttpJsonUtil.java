package com.lannenex.jikai.http;

import com.google.gson.Gson;

/**
 * Gson conversions for requests and replies.
 */
public class HttpJsonUtil {

    private static final Gson gson = new Gson();

    /**
     * @return the JSON text, or null for null
     */
    public static String parseObj2Json(Object obj) {
        if (obj == null) {
            return null;
        }
        return gson.toJson(obj);
    }

    /**
     * Converts a Gson tree (a reply body) to cls.
     */
    public static Object parseObj2Obj(Object src, Class<?> cls) {
        return gson.fromJson(gson.toJsonTree(src), cls);
    }

    public static Object parseJson2Obj(String json, Class<?> cls) {
        return gson.fromJson(json, cls);
    }
}

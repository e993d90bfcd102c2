/*
 * Holds one shared Gson instance for array parsing and serialisation.
 */
package com.platform.cjzx.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 辅助。
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /** JSON 数组文字转成列表；空文字或 "[]" 得到空列表。 */
    public static <T> List<T> parseJsonArrayWithGson(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // Blank or null input returns the new empty list without parsing.
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        // Any top-level value other than an array makes getAsJsonArray throw. Each element is then
        // mapped to cls on its own.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}

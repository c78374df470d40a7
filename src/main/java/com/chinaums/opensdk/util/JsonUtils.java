/*
 * Turns arbitrary values into fastjson trees and text. convert2Json chooses a path by runtime
 * type, and toJson walks maps and collections recursively, so Gson elements nested anywhere inside
 * them are also converted through their text.
 */
package com.chinaums.opensdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.Map;

/**
 * fastjson helpers of the open SDK. Gson trees (JsonElement) are taken through their JSON text,
 * since fastjson cannot serialise them as beans.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The order of checks matters. A JSONObject comes back as is, a String is parsed, and anything
     * else goes through toJson. If that result is not an object (a List gives a JSONArray, a
     * number stays a number), the method returns null.
     */
    public static JSONObject convert2Json(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        }
        if (obj instanceof String) {
            return JSON.parseObject((String) obj);
        }
        Object json = toJson(obj);
        return json instanceof JSONObject ? (JSONObject) json : null;
    }

    private static Object toJson(Object obj) {
        if (obj instanceof JsonElement) {
            return JSON.parse(obj.toString());
        }
        if (obj instanceof Map) {
            JSONObject result = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                // Keys are turned into strings, so an Integer key 7 becomes "7" and a null key
                // becomes "null".
                result.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return result;
        }
        if (obj instanceof Collection) {
            JSONArray result = new JSONArray();
            for (Object item : (Collection<?>) obj) {
                result.add(toJson(item));
            }
            return result;
        }
        // Beans and other leaf values fall through to fastjson's own conversion.
        return JSON.toJSON(obj);
    }

    public static String convertObject2String(Object obj) {
        return obj == null ? null : JSON.toJSONString(obj);
    }

    public static <T> T fromJsonString(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static JSONObject getJsonObject(String json) {
        return JSON.parseObject(json);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.getJSONArray(key);
    }

    public static int getInt(JSONObject json, String key) {
        Integer value = json == null ? null : json.getInteger(key);
        // A missing key and a null object both give 0, so callers cannot tell them from a stored
        // 0.
        return value == null ? 0 : value;
    }
}

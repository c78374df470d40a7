// Stand-in for the vendor helper jar's com.chinaums.common.util.SharedPrefUtil (typed get/put on one preferences file).
package com.chinaums.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {

    private static final String FILE = "shared_pref_util";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences p = prefs(context);
        Object result;
        if (defaultValue instanceof Integer) {
            result = p.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = p.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = p.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = p.getFloat(key, (Float) defaultValue);
        } else {
            result = p.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) result;
    }
}

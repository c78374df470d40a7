// Stand-in for the vendor helper jar's com.chinaums.base.util.PreferenceUtils (strings in the shared helper preferences file).
package com.chinaums.base.util;

import android.content.Context;

public class PreferenceUtils {

    static final String FILE = "base_prefs";

    public static String get(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}

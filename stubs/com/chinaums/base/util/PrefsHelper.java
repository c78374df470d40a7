// Stand-in for the vendor helper jar's com.chinaums.base.util.PrefsHelper (same file as PreferenceUtils).
package com.chinaums.base.util;

import android.content.Context;

public class PrefsHelper {

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PreferenceUtils.FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

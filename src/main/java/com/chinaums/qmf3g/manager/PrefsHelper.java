/*
 * Reads and writes values in one private shared-preferences file named "qmf_preference"; every
 * method opens it through getPrefs, and every write commits synchronously before returning.
 */
package com.chinaums.qmf3g.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 获取preference helper类
 * 
 */
public class PrefsHelper {
	/**
	 * Returns the stored count and stores count plus one; with no stored value the first call
	 * returns -1 and stores 0, so successive calls return -1, 0, 1 and so on.
	 */
	public static int getAndIncrementTimes(Context context) {
        SharedPreferences prefs = getPrefs(context);
        int times = prefs.getInt("key_times", -1);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key_times", times+1);
        editor.commit();
        return times;
	}
	
    /**
     * 获取Int类的Pref
     */
    public static int getIntPref(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        // -1 is both the default and a storable value, so a stored -1 looks the same as a missing
        // key.
        return prefs.getInt(key, -1);
    }

    /**
     * 存放int类型的pref
     */
    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 放入String类型的pref
     */
    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    /**
     * 获取String类型的pref,默认为"" 
     */
    public static String getStringPref(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(key, "");
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    /**
     * 批量存入String类型pref
     */
    public static void putAllPrefs(Context context, Map<String, String> attrs) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // All entries go through one editor, so they are saved together in a single commit.
        for (String key : attrs.keySet()) {
            editor.putString(key, attrs.get(key));
        }
        editor.commit();
    }

    private static SharedPreferences getPrefs(Context context){
        return context.getSharedPreferences("qmf_preference", Context.MODE_PRIVATE);
    }

}

/*
 * Persists small string values under keys in one private SharedPreferences file, reached through
 * static helpers on a singleton.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string values the SDK keeps between runs (uuid, city history, last resource keys), in
 * private SharedPreferences.
 */
public class OpenHistoryDataManager implements Lifecycle {

    private static final String PREFS = "ums_open_history";

    private static OpenHistoryDataManager instance;

    private SharedPreferences prefs;

    private OpenHistoryDataManager() {
    }

    public static synchronized OpenHistoryDataManager getInstance() {
        if (instance == null) {
            instance = new OpenHistoryDataManager();
        }
        return instance;
    }

    /**
     * Uses the preferences set by init when present. Otherwise it opens the same file through the
     * current application, and returns null if that is also missing.
     */
    private static SharedPreferences prefs() {
        OpenHistoryDataManager manager = getInstance();
        if (manager.prefs == null) {
            Context app = android.app.ActivityThread.currentApplication();
            if (app != null) {
                manager.prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            }
        }
        return manager.prefs;
    }

    public static String getHistoryStringData(String key, String defValue) {
        SharedPreferences p = prefs();
        // Without preferences the default comes back unchanged, so reads degrade instead of
        // failing.
        return p == null ? defValue : p.getString(key, defValue);
    }

    public static void setHistoryData(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // commit writes synchronously on the calling thread; without preferences the write is
            // silently skipped.
            p.edit().putString(key, value).commit();
        }
    }

    public static void removeHistoryData(String key) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().remove(key).commit();
        }
    }

    @Override
    public void init(Context context) {
        if (context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    /**
     * destroy keeps the preferences, so stored values stay readable afterwards.
     */
    @Override
    public void destroy() {
    }
}

package com.chinaums.opensdk.util;

import android.util.Log;

/**
 * Error log of the open SDK. "{}" in the message is replaced by the argument's text.
 */
public final class UmsLog {

    private static final String TAG = "UmsOpen";

    private UmsLog() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void e(String msg, Object arg) {
        if (arg instanceof Throwable) {
            e(msg, (Throwable) arg);
            return;
        }
        String text = String.valueOf(msg);
        String value = String.valueOf(arg);
        Log.e(TAG, text.contains("{}") ? text.replace("{}", value) : text + " " + value);
    }
}

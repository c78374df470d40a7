// Stand-in for the vendor helper jar's com.chinaums.common.log.Logger, writing to android.util.Log ("{}" placeholders filled in order).
package com.chinaums.common.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "qmf";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String pattern, Object[] args) {
        Log.i(TAG, format(pattern, args));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, String.valueOf(message), t);
    }

    public static void logError(String message, Throwable t) {
        error(message, t);
    }

    static String format(String pattern, Object[] args) {
        if (pattern == null || args == null) {
            return String.valueOf(pattern);
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = pattern.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            sb.append(pattern, from, at).append(arg);
            from = at + 2;
        }
        return sb.append(pattern.substring(from)).toString();
    }
}

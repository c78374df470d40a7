// Stand-in for the helper jar's de.app.logging.util.LogUtil, writing to android.util.Log.
package de.app.logging.util;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}

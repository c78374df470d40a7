// Stand-in for the helper jar's de.log.util.LogUtil, writing to android.util.Log.
package de.log.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

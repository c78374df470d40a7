// Stand-in for the helper jar's de.common.util.log.LogUtil, writing to android.util.Log.
package de.common.util.log;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

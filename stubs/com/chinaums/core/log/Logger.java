// Stand-in for the vendor logging jar's com.chinaums.core.log.Logger: writes to logcat.
package com.chinaums.core.log;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

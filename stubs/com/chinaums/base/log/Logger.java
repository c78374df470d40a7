// Stand-in for the vendor helper jar's com.chinaums.base.log.Logger, writing to android.util.Log.
package com.chinaums.base.log;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.i("qmf", String.valueOf(message));
    }
}

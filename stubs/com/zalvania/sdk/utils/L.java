// Stands in for the BrightBeacon SDK's logger, on android.util.Log.
package com.zalvania.sdk.utils;

import android.util.Log;

public class L {
    private static final String TAG = "BrightBeacon";

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}

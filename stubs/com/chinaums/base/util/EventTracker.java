// Stand-in for the vendor helper jar's com.chinaums.base.util.EventTracker (short toasts).
package com.chinaums.base.util;

import android.content.Context;

public class EventTracker {

    public static void show(Context context, String message) {
        com.chinaums.common.util.EventTracker.show(context, message);
    }

    public static void track(Context context, String message) {
        show(context, message);
    }
}

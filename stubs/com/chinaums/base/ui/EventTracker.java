// Stand-in for the vendor helper jar's com.chinaums.base.ui.EventTracker (short toasts).
package com.chinaums.base.ui;

import android.content.Context;

public class EventTracker {

    public static void showMessage(Context context, String message) {
        com.chinaums.common.util.EventTracker.show(context, message);
    }
}

// Stand-in for the vendor helper jar's com.chinaums.common.util.EventTracker (short toasts).
package com.chinaums.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class EventTracker {

    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }
}

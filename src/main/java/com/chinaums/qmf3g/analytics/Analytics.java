package com.chinaums.qmf3g.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The app's event and page tracking. The analytics service behind it can't be had here, so
 * events are written to the log, where they can be read.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void initAnalytics() {
        Log.d(TAG, "init");
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEventMap(Context context, String eventId, Map<String, ?> params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, ?> params, int value) {
        Log.d(TAG, "event " + eventId + " " + params + " value " + value);
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void flushEvents(Context context) {
        Log.d(TAG, "flush");
    }
}

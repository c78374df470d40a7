// Stand-in for the vendor analytics jar's com.chinaums.analytics.event.EventTracker: logs the event locally.
package com.chinaums.analytics.event;

import android.content.Context;
import android.util.Log;

public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        Log.d("analytics", "event " + eventId);
    }
}

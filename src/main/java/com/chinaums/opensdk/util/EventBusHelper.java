/*
 * Wraps the process-wide default EventBus in static calls, so every caller shares one bus and one
 * set of subscribers.
 */
package com.chinaums.opensdk.util;

import de.greenrobot.event.EventBus;

/**
 * The default event bus; registering twice or unregistering an unknown subscriber is ignored.
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        try {
            // The isRegistered check keeps a second register from reaching EventBus. Anything
            // EventBus still throws is logged under an empty message and not rethrown.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    public static void unregister(Object subscriber) {
        try {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    public static void post(Object event) {
        // Unlike the other two calls, post is not wrapped, so exceptions raised while delivering
        // reach the caller.
        EventBus.getDefault().post(event);
    }
}

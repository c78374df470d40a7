package com.chinaums.opensdk.event.model;

/**
 * A named event of the open SDK (see OpenEventName) with optional data.
 */
public class OpenEvent {

    private final String eventName;
    private final String data;

    public OpenEvent(String eventName, String data) {
        this.eventName = eventName;
        this.data = data;
    }

    public String getEventName() {
        return eventName;
    }

    public String getData() {
        return data;
    }
}

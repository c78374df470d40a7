package com.chinaums.opensdk.event.model;

/**
 * Carries the chosen area as a JSON string to the biz web page.
 */
public class AreaInfoEvent {

    private final String data;

    public AreaInfoEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

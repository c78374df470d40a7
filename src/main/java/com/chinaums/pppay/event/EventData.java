package com.chinaums.pppay.event;

/** One event: what happened (key) and its detail (value). */
public class EventData {

    public String key;

    public String value;

    public EventData(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

package com.chinaums.opensdk.cons;

/**
 * Names of the OpenEvent posted on the event bus by the biz web view.
 */
public enum OpenEventName {
    RESUME, PAUSE
}

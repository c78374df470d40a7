package com.chinaums.opensdk.net;

/**
 * Timeouts of the open SDK's requests, in milliseconds.
 */
public enum Timeout {

    FAST(10 * 1000),

    NORMAL(30 * 1000),

    SLOW(60 * 1000),

    VERY_SLOW(90 * 1000);

    private final int value;

    Timeout(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

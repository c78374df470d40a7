/*
 * Timeout levels for network requests, each holding its limit in milliseconds.
 */
package com.chinaums.qmf3g.net;

/**
 * Description: 网络请求超时时间。
 */

public enum Timeout {

    /**
     * 快的请求，10秒超时
     */
    FAST(10 * 1000),

    /**
     * 普通的请求，30秒超时
     */
    NORMAL(30 * 1000),

    /**
     * 慢的请求，60秒超时
     */
    SLOW(60 * 1000),

    /**
     * 很慢的请求，90秒超时
     */
    VERY_SLOW(90 * 1000),
    ;

    private int value;

    Timeout(int value) {
        this.value = value;
    }

    /**
     * Returns milliseconds, e.g. NORMAL gives 30 * 1000 = 30000.
     */
    public int getValue() {
        return value;
    }
}

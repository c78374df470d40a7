// Stands in for the BrightBeacon SDK's error type: a message and a GATT status code.
package com.zalvania.sdk;

public class BRTThrowable extends Throwable {
    private final int errorCode;

    public BRTThrowable(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

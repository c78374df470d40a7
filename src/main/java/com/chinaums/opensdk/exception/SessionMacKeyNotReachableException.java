/*
 * Plain checked exception with no fields of its own, constructed with or without a detail message.
 */
package com.chinaums.opensdk.exception;

public class SessionMacKeyNotReachableException extends Exception {

    public SessionMacKeyNotReachableException() {
        super();
    }

    public SessionMacKeyNotReachableException(String message) {
        super(message);
    }
}

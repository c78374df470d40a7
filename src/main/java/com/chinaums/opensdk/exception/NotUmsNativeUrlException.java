/*
 * Plain checked exception, built with or without a message, carrying no extra data.
 */
package com.chinaums.opensdk.exception;

public class NotUmsNativeUrlException extends Exception {

    public NotUmsNativeUrlException() {
        super();
    }

    public NotUmsNativeUrlException(String message) {
        super(message);
    }
}

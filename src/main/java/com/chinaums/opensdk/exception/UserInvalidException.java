/*
 * Checked exception whose presence in batch errors triggers the invalid-user handling.
 */
package com.chinaums.opensdk.exception;

public class UserInvalidException extends Exception {

    public UserInvalidException() {
        super();
    }

    public UserInvalidException(String message) {
        super(message);
    }
}

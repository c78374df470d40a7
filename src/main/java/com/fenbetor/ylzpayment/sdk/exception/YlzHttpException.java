/*
 * Checked exception for HTTP failures, with an optional cause kept for the stack trace.
 */
package com.fenbetor.ylzpayment.sdk.exception;

public class YlzHttpException extends Exception {

	public YlzHttpException(String message) {
		super(message);
	}

	public YlzHttpException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Reports whether a response failed, along with its error code and message. NormalBaseResponse and
 * PayBaseResponse implement it.
 */
package com.chinaums.opensdk.net.base;

public interface ResponseStatus {

    boolean hasError();

    String getErrorCode();

    String getErrorMsg();

}

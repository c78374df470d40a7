/*
 * Receives the outcome of a request as one of four calls: success, timeout, business error with
 * the response, or network error with the HTTP status. DefaultResponseCallback implements the
 * three failure calls.
 */
package com.chinaums.opensdk.net.base;

import android.content.Context;

public interface ResponseCallback {

    void onSuccess(Context context, BaseResponse response);

    void onTimeout(Context context);

    void onError(Context context, String errorNo, String errorMsg, BaseResponse response);

    /**
     * DefaultResponseCallback compares httpStatus to 412 to detect an invalid user.
     */
    void onNetError(Context context, String errorNo, String errorMsg, int httpStatus);

}

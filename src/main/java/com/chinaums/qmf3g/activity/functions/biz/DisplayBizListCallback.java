/*
 * Adapts UmsConnection's raw ResponseCallback to a TypedUpdateListener. A success response is cast
 * to the display-list response type and passed on. Every failure kind becomes a single
 * listener.onError call carrying an exception.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.content.Context;

import com.chinaums.opensdk.download.process.TypedUpdateListener;
import com.chinaums.opensdk.exception.SessionMacKeyNotReachableException;
import com.chinaums.opensdk.exception.UserInvalidException;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.ResponseCallback;
import com.chinaums.qmf3g.net.open.action.DisplayBizListAction;

class DisplayBizListCallback implements ResponseCallback {
    final DynamicUmsNetImpl owner;
    final TypedUpdateListener listener;

    DisplayBizListCallback(final DynamicUmsNetImpl owner, @SuppressWarnings("rawtypes") TypedUpdateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Context context, BaseResponse response) {
        // The cast holds only because queryResourceList asks UmsConnection for
        // DisplayBizListAction.Response.class; reusing this callback for another request would
        // throw ClassCastException.
        this.listener.onUpdated((DisplayBizListAction.Response) response);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Context context, String errorCode, String errorMsg, BaseResponse response) {
        // A server-level error reuses errorMsg both as the message and as the exception text.
        this.listener.onError(errorMsg, new Exception(errorMsg));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNetError(Context context, String errorCode, String errorMsg, int httpResponseCode) {
        Exception ex;
        // HTTP 412 with code 2000 or 2100 gives UserInvalidException, and code 40004 with any
        // status gives SessionMacKeyNotReachableException. For example, 412 with 40004 skips the
        // first branch and lands in the second; anything else becomes a plain Exception carrying
        // errorMsg.
        if (412 == httpResponseCode && ("2000".equals(errorCode) || "2100".equals(errorCode))) {
            // 用户不合法
            ex = new UserInvalidException();
        } else if ("40004".equals(errorCode)) {
            ex = new SessionMacKeyNotReachableException();
        } else {
            ex = new Exception(errorMsg);
        }

        this.listener.onError("超时了", ex);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTimeout(Context context) {
        this.listener.onError("超时了", new Exception("超时了"));
    }
}

/*
 * Runs on the UI thread after being posted by H5ResultCallback. It logs the Alipay H5 result, then
 * passes it to the web activity's handlePayResult.
 */
package com.fenbetor.ylzpay.activity;

import com.fenbetor.ylzpay.core.DebugLog;

class H5ResultRunnable implements Runnable {
    final H5ResultCallback callback;
    final com.alipay.sdk.util.H5PayResultModel payResult;

    H5ResultRunnable(H5ResultCallback callback, com.alipay.sdk.util.H5PayResultModel payResult) {
        this.callback = callback;
        this.payResult = payResult;
    }

    @Override
    public void run() {
        DebugLog.verbose("ali wap deal result:" + payResult.toString());
        callback.webClient.activity.handlePayResult(payResult);
    }
}

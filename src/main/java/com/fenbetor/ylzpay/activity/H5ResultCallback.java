/*
 * Receives the Alipay SDK's H5 payment result and hands it to the web activity on the UI thread
 * through H5ResultRunnable.
 */
package com.fenbetor.ylzpay.activity;

import android.text.TextUtils;

import com.alipay.sdk.app.H5PayCallback;

class H5ResultCallback implements H5PayCallback {
    final PayWebViewClient webClient;

    H5ResultCallback(PayWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void onPayResult(final com.alipay.sdk.util.H5PayResultModel result) {
        // Results with an empty return URL are dropped here and never reach the activity.
        if (TextUtils.isEmpty(result.getReturnUrl())) {
            return;
        }
        webClient.activity.runOnUiThread(new H5ResultRunnable(this, result));
    }
}

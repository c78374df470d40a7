/*
 * Receives the final PayResult of a payment attempt from the SDK.
 */
package com.fenbetor.ylzpay.core;

import com.fenbetor.ylzpay.bean.PayResult;

public interface PayCallback {
    public void onPayResult(PayResult result);
}

/*
 * Single-method callback interface that receives a payment result as an error code and error text.
 */
package com.chinaums.thirdbiz.quickpay;

public interface PayCallback {

    public void onPayResult(String errCode, String errInfo);
}

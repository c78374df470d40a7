/*
 * Receives a verification code that the SMS poller found, delivered through the poller's handler.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

public interface SmsCodeCallback {
    public void onCodeReceived(String smsCode);
}

/*
 * Turns a payment result into a bundle holding errCode and errInfo. It broadcasts that bundle
 * through PayCenterServiceActivity and then finishes the activity, so each result closes the
 * screen that started the payment.
 */
package com.chinaums.thirdbiz.quickpay.service;

import android.os.Bundle;

import com.chinaums.thirdbiz.quickpay.PayCallback;

class ActivityPayCallback implements PayCallback {

    final PayCenterServiceActivity activity;

    ActivityPayCallback(PayCenterServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(String errCode, String errInfo) {
        Bundle resultBundle = new Bundle();
        resultBundle.putString("errCode", errCode);
        resultBundle.putString("errInfo", errInfo);
        activity.sendResultBroadcast(resultBundle);
        activity.finish();
    }
}

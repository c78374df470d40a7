/*
 * Routes a payment result to the next screen, but only when UiConfig.showTips is on; otherwise it
 * does nothing. Code 9000 opens SuccessActivity with the stored order and payment method. Code
 * 9999 just closes the cashier, and anything else, including null, opens FailureActivity. Each of
 * these paths finishes the cashier activity.
 */
package com.fenbetor.ylzpay.activity;

import android.content.Intent;
import android.widget.Toast;

import com.fenbetor.ylzpay.bean.PayResult;
import com.fenbetor.ylzpay.core.OrderStorage;
import com.fenbetor.ylzpay.core.PayCallback;
import com.fenbetor.ylzpay.core.UiConfig;

class PayResultListener implements PayCallback {
    final YlzpayActivity activity;

    PayResultListener(YlzpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(PayResult result) {
        // 是否显示支付结果
        if (UiConfig.showTips) {
            // In sandbox mode the raw code and message are also shown as a long toast.
            if (result != null && UiConfig.useSandbox) {
                Toast.makeText(activity, "error code:" + result.getCode() + " " + result.getMessage(), Toast.LENGTH_LONG).show();
            }
            // 支付成功
            if (result != null && result.getCode() == 9000) {
                Intent i = new Intent(activity, SuccessActivity.class);
                i.putExtra("order", OrderStorage.getOrder());
                i.putExtra("method", result.getMethod());
                activity.startActivity(i);
                activity.finish();
            } else if (result != null && result.getCode() == 9999) {
                // 支付成功
                activity.finish();
            } else {
                // 支付失败
                Intent i = new Intent(activity, FailureActivity.class);
                // A null result still reaches the failure screen, with a null message extra.
                i.putExtra("message", result != null ? result.getMessage() : null);
                activity.startActivity(i);
                activity.finish();
            }
        }
    }
}

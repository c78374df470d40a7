/*
 * Handles the cashier's cancel button. The activity reacts first, then a cancel result is reported
 * if a default listener is registered.
 */
package com.fenbetor.ylzpay.activity;

import android.view.View;

import com.fenbetor.ylzpay.bean.PayResult;
import com.fenbetor.ylzpay.core.PayManager;

class CancelClickListener implements View.OnClickListener {
    final YlzpayActivity activity;

    CancelClickListener(YlzpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onCancelClick(view);
        //返回取消
        if (PayManager.defaultListener != null) {
            // Code 6001 goes with the "user cancelled" message and the "cashier" source; nothing
            // is sent when no default listener is set.
            PayResult result = PayManager.buildResult(6001, "用户取消", "收银台");
            PayManager.defaultListener.onPayResult(result);
        }
    }
}

/*
 * Yes action of the location-failed dialog. It hands the same order response, activity and
 * parameters back to the helper's handleOrderResponse to try again.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class RetryPayHandler implements ActionCallback {
    final PaymentLocationCallback parent;

    RetryPayHandler(PaymentLocationCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        parent.helper.handleOrderResponse(parent.response, parent.activity, parent.param);
    }
}

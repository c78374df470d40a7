/*
 * Yes action of the location-failed dialog. It calls the helper's runInBackground again with the
 * same activity, request code, pay op, business code and pay types.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class RetryActivityPayHandler implements ActionCallback {
    final PaymentLocationResultCallback parent;

    RetryActivityPayHandler(PaymentLocationResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        parent.helper.runInBackground(parent.activity, parent.requestCode, parent.payOp, parent.bizCode, parent.payTypes);
    }
}

/*
 * No action for the location-failed dialog in PaymentLocationResultCallback. handle does nothing,
 * so choosing it starts no retry.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class NoopActivityPayHandler implements ActionCallback {
    final PaymentLocationResultCallback parent;

    NoopActivityPayHandler(PaymentLocationResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {}
}

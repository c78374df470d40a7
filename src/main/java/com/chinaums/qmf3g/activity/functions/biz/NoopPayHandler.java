/*
 * No action for the location-failed dialog in PaymentLocationCallback. handle is empty, so no
 * retry follows.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class NoopPayHandler implements ActionCallback {
    final PaymentLocationCallback parent;

    NoopPayHandler(PaymentLocationCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {}
}

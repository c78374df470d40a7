package com.chinaums.qmf3g.activity.bill;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

/**
 * An ActionCallback whose handle method performs no action when it is invoked.
 */
class EmptyHandler implements ActionCallback {
    final ActivityOrderManage orderManage;

    EmptyHandler(ActivityOrderManage orderManage) {
        this.orderManage = orderManage;
    }

    @Override
    public void handle() {
    }
}

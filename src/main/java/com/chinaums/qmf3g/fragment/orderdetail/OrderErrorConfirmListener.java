package com.chinaums.qmf3g.fragment.orderdetail;

import com.chinaums.qmf3g.dialog.ConfirmListener;

/**
 * ConfirmListener for order query error; closes the pay center.
 */
class OrderErrorConfirmListener implements ConfirmListener {
    final OrderDetailRequestCallback callback;

    OrderErrorConfirmListener(OrderDetailRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        // Closes the pay center, since nothing can proceed without the order detail.
        callback.fragment.activity6.finish();
    }
}

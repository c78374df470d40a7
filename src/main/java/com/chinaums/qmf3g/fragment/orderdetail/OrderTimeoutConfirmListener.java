package com.chinaums.qmf3g.fragment.orderdetail;

import com.chinaums.qmf3g.dialog.ConfirmListener;

/**
 * ConfirmListener for order query timeout; closes the pay center.
 */
class OrderTimeoutConfirmListener implements ConfirmListener {
    final OrderDetailRequestCallback callback;

    OrderTimeoutConfirmListener(OrderDetailRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        // Closes the pay center, since nothing can proceed without the order detail.
        callback.fragment.activity6.finish();
    }
}

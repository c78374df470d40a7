/*
 * Closes the cashier activity once the user confirms a dialog that was given this listener.
 */
package com.fenbetor.ylzpay.activity;

import com.fenbetor.ylzpay.ui.OnConfirmListener;

class ConfirmFinishListener implements OnConfirmListener {

    final YlzpayActivity activity;

    ConfirmFinishListener(YlzpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}

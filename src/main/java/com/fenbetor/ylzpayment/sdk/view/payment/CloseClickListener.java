package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

/**
 * Close icon on the info panel. It takes the same closeDialog path as the back key.
 */
class CloseClickListener implements View.OnClickListener {
    CloseClickListener(BankCardDialog2 value) {
        owner = value;
    }

    final BankCardDialog2 owner;

    @Override
    public void onClick(View v) {
        owner.closeDialog();
    }
}

/*
 * Closes the owning dialog through closeDialog when the info panel's cancel control is tapped.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    CloseClickListener(BankCardInputDialog value) {
        owner = value;
    }

    final BankCardInputDialog owner;

    @Override
    public void onClick(View v) {
        owner.closeDialog();
    }
}

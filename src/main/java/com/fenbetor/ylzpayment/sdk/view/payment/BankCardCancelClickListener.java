/*
 * Turns a click on the bound view into BankCardDialog.goBackOrCancel, the same path the back key
 * takes.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class BankCardCancelClickListener implements View.OnClickListener {
    final BankCardDialog dialog;

    BankCardCancelClickListener(BankCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.goBackOrCancel();
    }
}

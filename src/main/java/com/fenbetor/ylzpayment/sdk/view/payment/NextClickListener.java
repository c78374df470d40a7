/*
 * Click listener that forwards every click to BankCardDialog.requestSmsCode, whichever view was
 * clicked.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final BankCardDialog payView;

    NextClickListener(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View view) {
        this.payView.requestSmsCode();
    }
}
